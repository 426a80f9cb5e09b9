/*
 * Place record used in both directions: replies from the list endpoint fill it, and the getters
 * read id, coordinates and tipo, while setters build a new place to send. Coordinates and tipo are
 * strings, for example latitude "4.53", and id has no setter, so new places leave it null. In the
 * tests, tipo "1" is shown as "Gym Pokémon" and "2" as "Poké Parada".
 */
package com.galrarex.map.fred.dtos;

public class PokePlaceDto {

    private String id;
    private String titulo;
    private String ciudad;
    private String estado;
    private String latitud;
    private String longitud;
    private String tipo;
    private int usuario_id;

    public String getId() {
        return id;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUsuario_id(int usuario_id) {
        this.usuario_id = usuario_id;
    }

}
