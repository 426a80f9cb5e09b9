/*
 * Report request carrying the user id, the place id and a numeric reason, all fixed by the
 * constructor.
 */
package com.galrarex.map.fred.dtos;

public class ReportDto {

    private int usuario_id;
    private int lugar_id;
    private int motivo;

    public ReportDto(int usuario_id, int lugar_id, int motivo) {
        this.usuario_id = usuario_id;
        this.lugar_id = lugar_id;
        this.motivo = motivo;
    }

}
