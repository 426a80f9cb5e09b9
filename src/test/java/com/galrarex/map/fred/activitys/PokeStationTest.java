/*
 * Tests PokeStation, which is opened with the place id as an int extra "idPlace". One test posts a
 * comment through the API and checks that the recycler shows its author and text. The other checks
 * that an empty comment is refused with a dialog, and that a typed one is sent, listed and stored
 * on the server once.
 */
package com.galrarex.map.fred.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrarex.map.fred.AppTest;
import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dtos.CommentDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PokeStationTest extends AppTest {

    private PokeStation open(String idPlace) {
        // The server gives ids as strings, and the activity reads an int extra, so the id is
        // parsed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PokeStation.class).putExtra("idPlace", Integer.parseInt(idPlace));
        return Robolectric.buildActivity(PokeStation.class, intent).setup().get();
    }

    private String shown(PokeStation activity, int position, int view) {
        RecyclerView list = activity.findViewById(R.id.recycler_comments);
        // getChildAt indexes the rows laid out now, which suffices for the one row these tests
        // expect.
        return ((TextView) list.getChildAt(position).findViewById(view)).getText().toString();
    }

    private int count(PokeStation activity) {
        // Counts attached rows, used as the number of comments loaded.
        return ((RecyclerView) activity.findViewById(R.id.recycler_comments)).getChildCount();
    }

    @Test
    public void listsThePlaceComments() throws Exception {
        String idUser = user("diana");
        String idPlace = place("Colombia", "Cali", "2");
        // Posted before the activity opens, so the initial list load includes it.
        api.createComentsPlace(new CommentDto("Buen sitio", Integer.parseInt(idUser), Integer.parseInt(idPlace), "2026-12-18 10:00:00")).execute();

        PokeStation activity = open(idPlace);
        // Each test makes a new place, so exactly one row means this comment has loaded.
        waitFor(() -> count(activity) == 1);

        assertEquals("diana", shown(activity, 0, R.id.title_cardview));
        assertEquals("Buen sitio", shown(activity, 0, R.id.text_cardview));
    }

    @Test
    public void sendsAComment() throws Exception {
        user("eva");
        String idPlace = place("Colombia", "Cali", "1");
        PokeStation activity = open(idPlace);

        activity.findViewById(R.id.send_comment).performClick();
        // The empty-text refusal shows its dialog at once, with no server call, so no wait is
        // needed.
        assertEquals("El texto a enviar se encuentra vacio", dialogMessage());

        ((EditText) activity.findViewById(R.id.text_to_send)).setText("Hay un gimnasio");
        activity.findViewById(R.id.send_comment).performClick();
        // The new place had no comments, so one row is the sent comment coming back.
        waitFor(() -> count(activity) == 1);

        assertEquals("eva", shown(activity, 0, R.id.title_cardview));
        assertEquals("Hay un gimnasio", shown(activity, 0, R.id.text_cardview));
        // Confirms that the server stored exactly one comment.
        assertEquals(1, api.listComentsPlace(idPlace).execute().body().size());
    }
}
