/*
 * Sends a report about one place, with the reason taken from which radio button is checked. The
 * place id comes from the launching intent and the user id from shared preferences. The send
 * button builds a ReportDto and posts it through Retrofit, closing the screen when the server
 * reports success.
 */
package com.galrarex.map.fred.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dtos.ReportDto;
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

public class ReportActivity extends AppCompatActivity {

    private RadioButton radioButton;
    private Button send;
    private RadioGroup radioGroup;
    private int idPlace,idUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eport);

        // Defaults to 0 when no idPlace extra is given; the user id on the next line must parse as
        // an integer.
        idPlace = getIntent().getIntExtra("idPlace",0);
        idUser = Integer.parseInt(SharedPref.getData(this,"iduser"));

        //Obtener instancias
        send = findViewById(R.id.send_report);
        radioGroup = findViewById(R.id.radio_select);

        //Enviar reporte
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createReport();
            }
        });

    }


    //Metodo para crear un nuevo reporte
    public void createReport(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);
        // The reason is the checked button's position among the group's children, e.g. the third
        // child gives 2. With nothing checked the id is -1, findViewById returns null and
        // indexOfChild gives -1.
        int index = radioGroup.indexOfChild(findViewById(radioGroup.getCheckedRadioButtonId()));
        // Stops before any request when no reason is chosen.
        if (index < 0) {
            Extra.showMessage(ReportActivity.this,"Error","Selecciona el motivo del reporte");
            return;
        }
        ReportDto reportDto = new ReportDto(idUser,idPlace,index);
        Call<RespServerDto> report = interfaceApi.createReport(reportDto);
        report.enqueue(new Callback<RespServerDto>() {
            @Override
            public void onResponse(Call<RespServerDto> call, Response<RespServerDto> response) {
                if (response.body() != null){
                    // Success needs the text "true" in any letter case; the server's dialog text
                    // is shown on both success and refusal.
                    if (Boolean.parseBoolean(response.body().getSuccess())){
                        Toast.makeText(ReportActivity.this, response.body().getDialog(),Toast.LENGTH_LONG).show();
                        finish();
                    }else {
                        Extra.showMessage(ReportActivity.this,"Error",response.body().getDialog());
                    }
                } else {
                    Extra.showMessage(ReportActivity.this,"Error","Error al consultar el servidor.");
                }

            }

            // A network failure is only logged; the screen stays open with no message.
            @Override
            public void onFailure(Call<RespServerDto> call, Throwable t) {
                Log.e("Error",""+t.toString());

            }
        });
    }
}
