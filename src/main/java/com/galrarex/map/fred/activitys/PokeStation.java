/*
 * Shows the comments of one place in a list and lets the user post a new one. The place id comes
 * from the launching intent and the user id from shared preferences, both read once in onCreate.
 * Loading and posting each go through Retrofit, and any non-null list in the reply replaces the
 * whole displayed list by rebuilding the adapter.
 */
package com.galrarex.map.fred.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galrarex.map.fred.R;
import com.galrarex.map.fred.adapters.AdapterComment;
import com.galrarex.map.fred.dtos.CommentDto;
import com.galrarex.map.fred.dtos.CommentsDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.Extra;
import com.galrarex.map.fred.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PokeStation extends AppCompatActivity {

    AdapterComment adapter;
    Button btnSend;
    EditText textToSend;

    RecyclerView recyclerView;

    private int idPlace,idUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poke_station);

        // Defaults to 0 when the intent carries no idPlace extra.
        idPlace = getIntent().getIntExtra("idPlace",0);
        // The stored user id must be a decimal integer string, or parseInt throws and the screen
        // fails to open.
        idUser = Integer.parseInt(SharedPref.getData(this,"iduser"));

        // Keeps the keyboard hidden when the screen opens, even though it has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView = findViewById(R.id.recycler_comments);
        btnSend = findViewById(R.id.send_comment);

        textToSend = findViewById(R.id.text_to_send);

        //listener Crear comentario
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createComment();
            }
        });


        // Attach an empty list first so the RecyclerView has an adapter before the network reply
        // arrives.
        startRecyclerView(new ArrayList<CommentsDto>());

        //obtener los comentarios del lugar
        loadComments();

    }


    //creación del recyclerview
    public void startRecyclerView(List<CommentsDto> body){
        // Builds a new adapter over the given list each time, so every call fully replaces what is
        // shown rather than appending to it.
        adapter = new AdapterComment(body , PokeStation.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    //Cargar comentarios del lugar
    public void loadComments(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);
        // The place id is sent as a string.
        Call<List<CommentsDto>> comments = interfaceApi.listComentsPlace(idPlace+"");
        comments.enqueue(new Callback<List<CommentsDto>>() {
            @Override
            public void onResponse(Call<List<CommentsDto>> call, Response<List<CommentsDto>> response) {
                // A null body, as Retrofit gives for an error status, is only logged and the
                // current list stays.
                if (response.body() != null){
                    startRecyclerView(response.body());
                } else {
                    Log.e("error","BODY NULL");
                }
            }

            @Override
            public void onFailure(Call<List<CommentsDto>> call, Throwable t) {
                Log.e("Error",""+t.toString());
                Extra.showMessage(PokeStation.this,"Error","Error al establecer conexion con el servidor.");
            }
        });
    }

    private void createComment(){
        // Only an exactly empty field is rejected; text made of spaces is still sent.
        if (!textToSend.getText().toString().equals("")){
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.url_base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);
            // The timestamp comes from Extra.getDatetimeString at the moment of sending.
            CommentDto commentDto = new CommentDto(textToSend.getText().toString(),idUser,idPlace, Extra.getDatetimeString());
            Call<List<CommentsDto>> comments = interfaceApi.createComentsPlace(commentDto);
            comments.enqueue(new Callback<List<CommentsDto>>() {
                @Override
                public void onResponse(Call<List<CommentsDto>> call, Response<List<CommentsDto>> response) {
                    // The reply is a comment list, and it replaces the displayed one.
                    if (response.body() != null){
                        startRecyclerView(response.body());
                    } else {
                        Log.e("error","BODY NULL");
                    }
                }

                @Override
                public void onFailure(Call<List<CommentsDto>> call, Throwable t) {
                    Log.e("Error",""+t.toString());
                    Extra.showMessage(PokeStation.this,"Error","Error al establecer conexion con el servidor.");
                }
            });
        } else {
            Extra.showMessage(this,"Error","El texto a enviar se encuentra vacio");
        }
    }
}
