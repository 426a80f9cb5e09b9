/*
 * Carries a new comment's text, user id, place id and date string, all set in the constructor,
 * with no getters.
 */
package com.galrarex.map.fred.dtos;

public class CommentDto {

    private String comentario;
    private int usuario_id;
    private int lugar_id;
    private String fecha;

    public CommentDto(String comentario, int usuario_id, int lugar_id, String fecha) {
        this.comentario = comentario;
        this.usuario_id = usuario_id;
        this.lugar_id = lugar_id;
        this.fecha = fecha;
    }

}
