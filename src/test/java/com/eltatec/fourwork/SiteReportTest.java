/*
 * Exercises the site report screen, started as an activity from a visit's job details: it fills
 * every section, saves on back and reopens to check each value. openFromJobDetails captures the
 * intent that the job details button starts. open builds a fresh SiteReportFragment from that
 * intent and waits out the loader. The saved report is read as JSON from the local server's
 * siteReports, keyed by visit id, while the reopened screen is read back view by view. The row
 * helper measures and lays out a RecyclerView by hand so its rows exist without a window.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.fragments.SiteReportFragment;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import jp.wasabeef.richeditor.RichEditor;

/** Job 12: the site report of a visit, opened from job details, edited, saved on back and shown again. */
public class SiteReportTest extends AppTest {

    @Test
    public void everyPartIsSavedOnBackAndShownOnReopening() {
        Intent intent = openFromJobDetails("V1001");
        SiteReportFragment form = open(intent);
        // The site name comes from the visit before anything is typed.
        assertEquals("ACME Head Office", text(form.findViewById(R.id.etSiteName)));

        ((Spinner) form.findViewById(R.id.etPurposeOfVisit)).setSelection(3);
        type(form.findViewById(R.id.etSiteSystem), "BMS");
        type(form.findViewById(R.id.etTimeOnSite), "2h 30m");
        ((RichEditor) form.findViewById(R.id.editor)).setHtml("<b>Valve replaced</b>");
        type(form.findViewById(R.id.etSupervisor), "4.2");
        // Ticking this box saves N/A for the gateway address and leaves etPcIp disabled on
        // reopening.
        form.findViewById(R.id.pcIpCheck).performClick();
        type(form.findViewById(R.id.etController), "Yes");
        type(form.findViewById(R.id.etTeamViewerVersion), "15");
        form.findViewById(R.id.yesNo1).performClick();
        form.findViewById(R.id.check2).performClick();

        // Each add button opens its own dialog, taken as the latest one; submitting puts its
        // values into the report.
        form.findViewById(R.id.iv_add).performClick();
        Dialog recommendation = ShadowDialog.getLatestDialog();
        type(recommendation.findViewById(R.id.etReportRefrence), "R-1");
        type(recommendation.findViewById(R.id.etDescription), "Replace sensor");
        recommendation.findViewById(R.id.btSubmit).performClick();

        form.findViewById(R.id.iv_detail_info_add).performClick();
        Dialog outstation = ShadowDialog.getLatestDialog();
        type(outstation.findViewById(R.id.et_outstation_number), "OS1");
        // The outstation's line list starts with one row. The add button below appends a second,
        // so two lines are saved.
        RecyclerView lines = outstation.findViewById(R.id.rv_system_status_info);
        type(row(lines, 0).findViewById(R.id.et_io_reference), "IO-7");
        type(row(lines, 0).findViewById(R.id.et_comment_table_reference), "C1");
        outstation.findViewById(R.id.iv_system_information_add).performClick();
        type(row(lines, 1).findViewById(R.id.et_io_reference), "IO-8");
        outstation.findViewById(R.id.btn_save).performClick();

        // The comments table also starts with one row. The add after filling it leaves a second,
        // empty row, hence two saved comments.
        RecyclerView comments = form.findViewById(R.id.rv_table_comments);
        type(row(comments, 0).findViewById(R.id.et_comment_reference), "C1");
        type(row(comments, 0).findViewById(R.id.et_actual_comments), "Sensor drifts");
        form.findViewById(R.id.iv_table_comments_add).performClick();

        type(form.findViewById(R.id.etEngineer), "John Smith");
        // Only the engineer signs, so the client signature is saved as an empty string and its pad
        // stays empty.
        sign(form.findViewById(R.id.etEngineerSignature));
        // Back saves the report to the server, and the wait below covers the upload.
        form.onBackPressed();

        waitFor(() -> report("V1001") != null);
        JsonObject saved = report("V1001");
        assertEquals("2h 30m", saved.getAsJsonObject("systemVisitType").get("timeOnSite").getAsString());
        assertEquals("PROJECT", saved.getAsJsonObject("systemVisitType").get("purposeOfVisit").getAsString());
        assertEquals("N/A", saved.getAsJsonObject("siteSupervisor").get("PCIPLANAddressGateway").getAsString());
        assertEquals("Replace sensor", saved.getAsJsonArray("recommendationsDTO").get(0).getAsJsonObject().get("description").getAsString());
        assertEquals(2, saved.getAsJsonArray("detailedOutstationInfo").get(0).getAsJsonObject().getAsJsonArray("systemStatusInfoList").size());
        assertEquals(2, saved.getAsJsonArray("tableOfComments").size());
        // A drawn signature is saved as a non-empty string.
        assertFalse(saved.getAsJsonObject("signOff").get("engineerSignature").getAsString().isEmpty());
        assertEquals("", saved.getAsJsonObject("signOff").get("clientSignature").getAsString());

        // Reopening with the same intent builds a new screen that loads the saved report.
        SiteReportFragment again = open(intent);
        assertEquals(3, ((Spinner) again.findViewById(R.id.etPurposeOfVisit)).getSelectedItemPosition());
        assertEquals("2h 30m", text(again.findViewById(R.id.etTimeOnSite)));
        assertEquals("BMS", text(again.findViewById(R.id.etSiteSystem)));
        // The editor's HTML comes back exactly as it was set.
        assertEquals("<b>Valve replaced</b>", ((RichEditor) again.findViewById(R.id.editor)).getHtml());
        assertEquals("4.2", text(again.findViewById(R.id.etSupervisor)));
        assertTrue(((CheckBox) again.findViewById(R.id.pcIpCheck)).isChecked());
        assertFalse(again.findViewById(R.id.etPcIp).isEnabled());
        assertEquals("15", text(again.findViewById(R.id.etTeamViewerVersion)));
        assertTrue(((CheckBox) again.findViewById(R.id.yesNo1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check2)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.check1)).isChecked());
        assertEquals("R-1", text(row(again.findViewById(R.id.recommendation), 0).findViewById(R.id.etReportRefrence)));
        // Each outstation row holds its own line list; row 1 of it is the second line added.
        RecyclerView station = row(again.findViewById(R.id.rv_detailed_info), 0).findViewById(R.id.rv_system_status_info);
        assertEquals("IO-8", text(row(station, 1).findViewById(R.id.et_io_reference)));
        assertEquals("Sensor drifts", text(row(again.findViewById(R.id.rv_table_comments), 0).findViewById(R.id.et_actual_comments)));
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_table_comments)).getAdapter().getItemCount());
        assertFalse(((SignaturePad) again.findViewById(R.id.etEngineerSignature)).isEmpty());
        assertTrue(((SignaturePad) again.findViewById(R.id.etClietSignature)).isEmpty());
    }

    /** A second remove tap that comes before the rows are laid out again removes nothing more. */
    @Test
    public void aSecondRemoveTapBeforeTheNextLayoutRemovesNoMoreRows() {
        SiteReportFragment form = open(openFromJobDetails("V1001"));
        RecyclerView comments = form.findViewById(R.id.rv_table_comments);
        // Each pass fills the last row and adds another, so three rows stand before any removal.
        for (int i = 0; i < 2; i++) {
            type(row(comments, i).findViewById(R.id.et_comment_reference), "C" + i);
            type(row(comments, i).findViewById(R.id.et_actual_comments), "Note " + i);
            form.findViewById(R.id.iv_table_comments_add).performClick();
        }
        View first = row(comments, 0).findViewById(R.id.iv_remove);
        View second = row(comments, 1).findViewById(R.id.iv_remove);
        // Both taps come before any new layout. Only the first removes a row, leaving two of the
        // three.
        first.performClick();
        second.performClick();
        assertEquals(2, comments.getAdapter().getItemCount());

        form.findViewById(R.id.iv_detail_info_add).performClick();
        Dialog outstation = ShadowDialog.getLatestDialog();
        RecyclerView lines = outstation.findViewById(R.id.rv_system_status_info);
        for (int i = 0; i < 2; i++) {
            type(row(lines, i).findViewById(R.id.et_io_reference), "IO-" + i);
            type(row(lines, i).findViewById(R.id.et_comment_table_reference), "C" + i);
            outstation.findViewById(R.id.iv_system_information_add).performClick();
        }
        // The outstation dialog's lines behave the same way: three rows, two taps, one row
        // removed.
        first = row(lines, 0).findViewById(R.id.iv_remove);
        second = row(lines, 1).findViewById(R.id.iv_remove);
        first.performClick();
        second.performClick();
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    @Test
    public void withNoReportLoadedOfflineANewRecommendationIsShown() {
        Intent intent = openFromJobDetails("V1001");
        // Going offline before opening means the report is never fetched and no loader shows.
        setOnline(false);
        SiteReportFragment form = open(intent);
        form.findViewById(R.id.iv_add).performClick();
        Dialog recommendation = ShadowDialog.getLatestDialog();
        type(recommendation.findViewById(R.id.etReportRefrence), "R-1");
        type(recommendation.findViewById(R.id.etDescription), "Replace sensor");
        recommendation.findViewById(R.id.btSubmit).performClick();
        // Idling lets the recommendation list update after submit.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shown = form.findViewById(R.id.recommendation);
        assertEquals(1, shown.getChildCount());
        assertEquals("R-1", text(shown.getChildAt(0).findViewById(R.id.etReportRefrence)));
    }

    /** Dashboard, tap the visit among the current jobs, then "Site report" on its details: the intent started. */
    private Intent openFromJobDetails(String visitId) {
        // Enables the GPS provider in Robolectric's LocationManager before the dashboard starts.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashbordActivity dash = signIn("jsmith", "pass123");
        RecyclerView jobs = dash.findViewById(R.id.rvNewJobs);
        // A one-element array lets the lambda keep the row it found for the click that follows.
        View[] tapped = new View[1];
        waitFor(() -> (tapped[0] = rowShowing(jobs, visitId)) != null);
        tapped[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dash.findViewById(R.id.btnSiteReport).performClick();
        // nextStarted gives the intent that the site report button started, which open then builds
        // the screen from.
        return nextStarted(dash);
    }

    /** The form once its report has loaded (the loader, shown while online, is gone). */
    static SiteReportFragment open(Intent intent) {
        SiteReportFragment form = Robolectric.buildActivity(SiteReportFragment.class, intent).setup().get();
        // Passes when no dialog was ever shown or the latest one is hidden, so it returns at once
        // offline.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    private JsonObject report(String visitId) {
        synchronized (server.state()) {
            return server.state().siteReports.get(visitId);
        }
    }

    private static View rowShowing(RecyclerView list, String text) {
        // Lays out each position in turn. A missing adapter ends the loop, and the null result
        // makes waitFor try again.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text.equals(((TextView) row.findViewById(R.id.tvVisitId)).getText().toString())) return row;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // An exact width and an unspecified height let the list size itself to its rows before
        // layout. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out, and reading its itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
