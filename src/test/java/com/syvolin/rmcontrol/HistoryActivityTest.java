/*
 * Tests the history screen, which lists HistoryBean records kept by HistoryBeanSqlUtil. Records
 * are added straight into that store before open builds the activity. Rows are read by asking the
 * list adapter for the view at a position, so no layout pass is needed. The tests cover order, the
 * empty text, search, deletion and the back button.
 */
package com.syvolin.rmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.rmcontrol.Activity.HistoryActivity;
import com.syvolin.rmcontrol.Bean.HistoryBean;
import com.syvolin.rmcontrol.Bean.HistoryBeanSqlUtil;
import com.syvolin.rmcontrol.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class HistoryActivityTest extends AppTest {

    /**
     * Each call builds a new activity, so records added before the call are listed.
     */
    private HistoryActivity open() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View row(HistoryActivity activity, int position) {
        ListView list = activity.findViewById(R.id.id_listview);
        // Builds the row with no recycled view; only the adapter's current filter decides which
        // record sits at position.
        return list.getAdapter().getView(position, null, list);
    }

    private static void add(String time, String result) {
        // Image path and time both come from time, so each call makes a distinct record; the last
        // argument is the result text.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean("/tmp/" + time + ".png", time, result));
    }

    @Test
    public void listsNewestFirstOrShowsEmptyText() {
        // With no records the empty text is shown.
        HistoryActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.id_empty).getVisibility());
        add("2026-12-01 10:00:00", "first");
        add("2026-12-02 10:00:00", "second");
        HistoryActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
        // The record with the later time comes first; rows show the time as the name and the
        // result as the detail.
        assertEquals("2026-12-02 10:00:00", text(row(activity, 0), R.id.id_name));
        assertEquals("first", text(row(activity, 1), R.id.id_detail));
    }

    @Test
    public void searchFiltersHighlightsClearsAndStaysOpenAcrossVisits() {
        add("2026-12-01 10:00:00", "first");
        add("2026-12-02 10:00:00", "second");
        // A record with no result must still be listed and must not break the search.
        add("2026-12-03 10:00:00", null);
        HistoryActivity activity = open();
        View search = activity.findViewById(R.id.id_search_layout);
        assertEquals(View.GONE, search.getVisibility());
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());

        EditText edit = activity.findViewById(R.id.id_search_edit);
        // Setting the text filters at once: only "second" contains "sec".
        edit.setText("sec");
        ListView list = activity.findViewById(R.id.id_listview);
        assertEquals(1, list.getAdapter().getCount());
        Spanned detail = (Spanned) ((TextView) row(activity, 0).findViewById(R.id.id_detail)).getText();
        // The match is marked with a red foreground span over exactly the typed text.
        ForegroundColorSpan span = detail.getSpans(0, detail.length(), ForegroundColorSpan.class)[0];
        assertEquals("sec", detail.subSequence(detail.getSpanStart(span), detail.getSpanEnd(span)).toString());
        assertEquals(0xFFFF0000, span.getForegroundColor());

        // Clearing empties the field and brings back all three records, the one with a null result
        // included.
        activity.findViewById(R.id.id_clear).performClick();
        idle();
        assertEquals("", edit.getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        // Search visibility is stored, so a new visit opens with the bar shown; closing it stores
        // false again.
        assertEquals("kept open on the next visit", View.VISIBLE, open().findViewById(R.id.id_search_layout).getVisibility());
        activity.findViewById(R.id.id_search_close).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(DataUtil.getShowSearch(app));
    }

    @Test
    public void deleteAsksFirstThenRemovesRecordAndImage() throws Exception {
        File image = new File(app.getFilesDir(), "shot.png");
        image.createNewFile();
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(image.getPath(), "2026-12-01 10:00:00", "text"));
        HistoryActivity activity = open();

        // The negative button keeps the record.
        row(activity, 0).findViewById(R.id.id_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());

        row(activity, 0).findViewById(R.id.id_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(image.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void backClosesScreen() {
        HistoryActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
