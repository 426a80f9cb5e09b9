/*
 * A listed comment, holding the author name and the text, filled only by deserialization since it
 * has no setters.
 */
package com.galrarex.map.fred.dtos;

public class CommentsDto {

    private String usuario;
    private String comentario;

    public String getUsuario() {
        return usuario;
    }

    public String getComentario() {
        return comentario;
    }

}
