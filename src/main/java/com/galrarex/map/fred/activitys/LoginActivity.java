/*
 * Runs the sign-in screen and talks to the server through Retrofit for login and user creation.
 * onCreate first reads two SharedPref keys: if the stored session is open, it jumps to
 * SearchActivity and builds no form. Otherwise the login and create-user buttons send the three
 * text fields through enqueue, so replies arrive later in callbacks. A successful login writes the
 * same two keys that onCreate checks, which lets the next launch skip the form. Any reply that is
 * not a success is shown through Extra.showMessage.
 */
package com.galrarex.map.fred.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dtos.RespServerDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.Extra;
import com.galrarex.map.fred.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {

    private EditText usuario, password, email;
    private Button ingresar, crearUsuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Sesion abierta
        if (SharedPref.getData(this, "active").equals("1") && !SharedPref.getData(this, "iduser").equals("")) {
            // Reached only when active is "1" and iduser is not empty, so either key alone still
            // shows the form. The return that follows skips setContentView and the listeners, so
            // the fields stay null on this path.
            openSearch();
            return;
        }
        setContentView(R.layout.activity_login);

        usuario = findViewById(R.id.user);
        password = findViewById(R.id.password);
        email = findViewById(R.id.email);
        ingresar = findViewById(R.id.login);
        crearUsuario = findViewById(R.id.create_user);

        ingresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        crearUsuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createUser();
            }
        });
    }

    /**
     * Builds a new Retrofit client on each call, so login and createUser share no client or
     * connection state.
     */
    private InterfaceApi api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(InterfaceApi.class);
    }

    public void login() {
        // Reads the fields at click time, and the listeners exist only on the form path, so the
        // fields are set by then.
        Call<RespServerDto> login = api().login(usuario.getText().toString(), password.getText().toString());
        login.enqueue(new Callback<RespServerDto>() {
            @Override
            public void onResponse(Call<RespServerDto> call, Response<RespServerDto> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty one, and both cases
                // get the same generic server error.
                if (response.body() != null) {
                    // success arrives as a string; parseBoolean is true only for "true" in any
                    // case, so "1" or null counts as a refusal.
                    if (Boolean.parseBoolean(response.body().getSuccess())) {
                        // The two keys saved here are exactly what onCreate tests, and saving both
                        // is what keeps the next launch signed in.
                        SharedPref.saveData(LoginActivity.this, "iduser", response.body().getIduser());
                        SharedPref.saveData(LoginActivity.this, "active", "1");
                        openSearch();
                    } else {
                        Extra.showMessage(LoginActivity.this, "Error", response.body().getDialog());
                    }
                } else {
                    Extra.showMessage(LoginActivity.this, "Error", "Error al consultar el servidor.");
                }
            }

            @Override
            public void onFailure(Call<RespServerDto> call, Throwable t) {
                // onFailure covers a failed connection or a reply Gson could not convert, not a
                // server refusal.
                Log.e("Error", "" + t.toString());
                Extra.showMessage(LoginActivity.this, "Error", "compruebe su conexion a internet e intentelo de nuevo.");
            }
        });
    }

    public void createUser() {
        Call<RespServerDto> create = api().createUser(usuario.getText().toString(),
                password.getText().toString(), email.getText().toString());
        create.enqueue(new Callback<RespServerDto>() {
            @Override
            public void onResponse(Call<RespServerDto> call, Response<RespServerDto> response) {
                if (response.body() != null) {
                    // Shows the server's message whether or not creation worked and stores no
                    // session, so the user still has to log in afterwards.
                    Extra.showMessage(LoginActivity.this, "Crear usuario", response.body().getDialog());
                } else {
                    Extra.showMessage(LoginActivity.this, "Error", "Error al consultar el servidor.");
                }
            }

            @Override
            public void onFailure(Call<RespServerDto> call, Throwable t) {
                Log.e("Error", "" + t.toString());
                Extra.showMessage(LoginActivity.this, "Error", "compruebe su conexion a internet e intentelo de nuevo.");
            }
        });
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
        // Finishing removes the login screen from the back stack, so Back from search does not
        // return to it.
        finish();
    }
}
