/*
 * Tests LoginActivity against the local test server that AppTest starts. The tests cover a good
 * login that stores the session and opens search, a wrong password shown in a dialog, user
 * creation that succeeds once per name, and a stored session that skips the form. The waitFor
 * calls run the main looper until the enqueued Retrofit callback has acted.
 */
package com.galrarex.map.fred.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galrarex.map.fred.AppTest;
import com.galrarex.map.fred.R;
import com.galrarex.map.fred.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    /**
     * Fills the three fields after setupActivity, which runs onCreate, so the form must be
     * showing, not skipped.
     */
    private LoginActivity open(String user, String password, String email) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.user)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        return activity;
    }

    @Test
    public void logInStoresTheUserAndOpensSearch() throws Exception {
        String id = user("ana");
        // Clears the iduser that user() stored, so the session check in onCreate fails and the
        // form is built.
        SharedPref.saveData(RuntimeEnvironment.getApplication(), "iduser", "");
        LoginActivity activity = open("ana", "clave", "");
        activity.findViewById(R.id.login).performClick();
        // login() finishes the activity only on success, so finishing marks the end.
        waitFor(activity::isFinishing);

        assertEquals(id, SharedPref.getData(activity, "iduser"));
        assertEquals("1", SharedPref.getData(activity, "active"));
        // The intent that openSearch started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        user("beto");
        LoginActivity activity = open("beto", "otra", "");
        activity.findViewById(R.id.login).performClick();
        // A refused login shows a dialog and never finishes the activity, so the test waits for
        // the dialog.
        waitFor(() -> dialogMessage() != null);

        assertEquals("Usuario o contraseña incorrectos", dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createsAUserOnceByName() throws Exception {
        // The activity is opened without a prior user(), so "carla" does not exist yet.
        LoginActivity activity = open("carla", "clave", "carla@correo.co");
        activity.findViewById(R.id.create_user).performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("Usuario creado exitosamente", dialogMessage());

        activity.findViewById(R.id.create_user).performClick();
        // The latest dialog still shows the first message until the second reply arrives, so the
        // test waits for the text to change.
        waitFor(() -> !"Usuario creado exitosamente".equals(dialogMessage()));
        assertEquals("El usuario carla ya existe", dialogMessage());
    }

    @Test
    public void anOpenSessionGoesStraightToSearch() {
        // Both keys are set directly, so no server call is involved.
        SharedPref.saveData(RuntimeEnvironment.getApplication(), "iduser", "7");
        SharedPref.saveData(RuntimeEnvironment.getApplication(), "active", "1");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // openSearch runs inside onCreate, so the activity is finishing as soon as setup returns.
        assertTrue(activity.isFinishing());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
