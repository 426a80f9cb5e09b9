/*
 * Shows a title-less dialog for one place, filled from the fragment's arguments. The "title"
 * string becomes the heading, and the "id" int is passed on as "idPlace" to the station detail
 * screen or the report screen, depending on the button pressed. The arguments bundle has to be set
 * before the dialog is shown, because onCreateView and both click handlers read getArguments()
 * without a null check. An owner can register a dismiss listener, which is called after the
 * fragment's own dismiss handling.
 */
package com.galrarex.map.fred.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galrarex.map.fred.R;
import com.galrarex.map.fred.activitys.PokeStation;
import com.galrarex.map.fred.activitys.ReportActivity;
import com.galrarex.map.fred.bus.StationReloadMarker;
import com.galrarex.map.fred.dtos.RespServerDto;
import com.galrarex.map.fred.server.InterfaceApi;
import com.galrarex.map.fred.server.Urls;
import com.galrarex.map.fred.utils.BussStation;
import com.galrarex.map.fred.utils.Extra;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoCommentDialogCustom extends DialogFragment {

    TextView title;
    Button btnMore, btnReport, btnDelete;

    /**
     * Optional callback supplied by the owner; while it is null, dismissing runs only the
     * superclass handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_comment, container);

        // The title bar has to be removed before the dialog's content view is set, which
        // DialogFragment does only after onCreateView returns, so this is the point where it can
        // still be done.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        title = rootView.findViewById(R.id.text_title);

        btnMore = rootView.findViewById(R.id.btn_more);

        // Bundle.getString returns null when "title" is missing, and TextView then shows an empty
        // heading.
        title.setText(getArguments().getString("title"));

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is read from the arguments again on every click; if the "id" key is
                // missing, Bundle.getInt returns 0 and the next screen gets 0 as its place id.
                Intent i = new Intent(getActivity(), PokeStation.class);
                i.putExtra("idPlace", getArguments().getInt("id"));
                startActivity(i);
            }
        });

        btnReport = rootView.findViewById(R.id.btn_report);

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same hand-off as the More button, with the same "idPlace" key, but it opens the
                // report screen instead.
                Intent i = new Intent(getActivity(), ReportActivity.class);
                i.putExtra("idPlace", getArguments().getInt("id"));
                startActivity(i);
            }
        });

        // Delete button is hidden and has no action
        btnDelete = rootView.findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        return rootView;
    }

    // Asks the server to delete this place; on success the stations are reloaded
    private void deletePlace() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.url_base)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InterfaceApi interfaceApi = retrofit.create(InterfaceApi.class);
        Call<RespServerDto> delete = interfaceApi.deletePlace("" + getArguments().getInt("id"));

        delete.enqueue(new Callback<RespServerDto>() {
            @Override
            public void onResponse(Call<RespServerDto> call, Response<RespServerDto> response) {
                if (response.body() != null) {


                    if (Boolean.parseBoolean(response.body().getSuccess())) {

                        BussStation.getBus().post(new StationReloadMarker(1));
                        getDialog().dismiss();
                    }

                } else {
                    Extra.showMessage(getActivity(), "Error", "Error al conectar con el servidor");
                }
            }

            @Override
            public void onFailure(Call<RespServerDto> call, Throwable t) {

            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass call runs first so the fragment finishes its own dismiss work before the
        // owner hears about it.
        super.onDismiss(dialog);

        // The check lets a dialog be shown without any listener being registered.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }

    }
}
