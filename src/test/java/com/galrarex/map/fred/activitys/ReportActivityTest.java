/*
 * Tests ReportActivity: with a reason chosen, the report is sent, a toast is shown and the
 * activity closes; with none, a dialog refuses and the activity stays open.
 */
package com.galrarex.map.fred.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.galrarex.map.fred.AppTest;
import com.galrarex.map.fred.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReportActivityTest extends AppTest {

    /**
     * Each call logs in "fabio", storing iduser, and creates a new place in Bogotá whose id goes
     * in as an int extra.
     */
    private ReportActivity open() throws Exception {
        user("fabio");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("idPlace", Integer.parseInt(place("Colombia", "Bogotá", "1")));
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void sendsAReportAndCloses() throws Exception {
        ReportActivity activity = open();
        RadioGroup reasons = activity.findViewById(R.id.radio_select);
        // Picks the reason by position, the second radio button.
        reasons.check(reasons.getChildAt(1).getId());
        activity.findViewById(R.id.send_report).performClick();
        // The activity finishes once the server replies.
        waitFor(activity::isFinishing);

        assertEquals("Reporte enviado", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportWithNoReasonIsRefused() throws Exception {
        ReportActivity activity = open();
        activity.findViewById(R.id.send_report).performClick();
        // The refusal is shown in a dialog.
        waitFor(() -> dialogMessage() != null);

        assertEquals("Selecciona el motivo del reporte", dialogMessage());
        assertFalse(activity.isFinishing());
    }
}
