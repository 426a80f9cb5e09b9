/*
 * Declares the Retrofit endpoints of the place server, each sent as a POST under one API path.
 * Each path begins with a slash, so Retrofit resolves it from the host root of the base URL. Ids,
 * user names and search terms travel as path segments and are passed as Strings, which Retrofit
 * URL-encodes. Places, comments and reports go as request bodies, converted by the Retrofit
 * instance's converter, which is Gson in the dialog. Account and single-item actions answer with a
 * RespServerDto, and listing calls answer with lists.
 */
package com.galrarex.map.fred.server;

import com.galrarex.map.fred.dtos.CommentDto;
import com.galrarex.map.fred.dtos.CommentsDto;
import com.galrarex.map.fred.dtos.PokePlaceDto;
import com.galrarex.map.fred.dtos.ReportDto;
import com.galrarex.map.fred.dtos.RespServerDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InterfaceApi {
    @POST("/serverpoke/v1/api.php/createplace/{iduser}")
    Call<RespServerDto> createPlace(@Path("iduser") String iduser, @Body PokePlaceDto pokePlaceDto);

    @POST("/serverpoke/v1/api.php/deletesite/{idplace}")
    Call<RespServerDto> deletePlace(@Path("idplace") String idplace);
    
    /**
     * Filters by both state and city; listPokePlace below filters by state only.
     */
    @POST("/serverpoke/v1/api.php/getplace/{querystate}/{querycity}")
    Call<List<PokePlaceDto>> listPokePlaceByCity(@Path("querystate") String querystate, @Path("querycity") String querycity);

    @POST("/serverpoke/v1/api.php/getplacecountry/{querystate}")
    Call<List<PokePlaceDto>> listPokePlace(@Path("querystate") String querystate);

    /**
     * Posting a comment returns a list of comments rather than a single result.
     */
    @POST("/serverpoke/v1/api.php/commentplace")
    Call<List<CommentsDto>> createComentsPlace(@Body CommentDto commentDto);

    @POST("/serverpoke/v1/api.php/listcommentplace/{idplace}")
    Call<List<CommentsDto>> listComentsPlace(@Path("idplace") String idplace);

    @POST("/serverpoke/v1/api.php/createreport")
    Call<RespServerDto> createReport(@Body ReportDto reportDto);

    @POST("/serverpoke/v1/api.php/login/{username}/{password}")
    Call<RespServerDto> login(@Path("username") String username, @Path("password") String password);

    @POST("/serverpoke/v1/api.php/createuser/{username}/{password}/{email}")
    Call<RespServerDto> createUser(@Path("username") String username, @Path("password") String password, @Path("email") String email);
}
