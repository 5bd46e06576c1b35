/*
 * Drives the mood-text screen opened from the editor's label popup. It types text and one emoji,
 * then checks the word counter and its cap of 18. It submits with the keyboard's done action and
 * feeds the result back to the editor, which must then hold one mood chartlet and one view for it.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job d: mood text with emoji, within its limit, returned to the editor as a chartlet. */
@RunWith(StandInRunner.class)
public class MoodTextTest {

    @Test
    public void moodWithEmojiStaysWithinTheLimitAndBecomesAChartlet() throws Exception {
        EditActivity editor = Pictures.openEditor(Pictures.png("picked.png", 200, 150).getPath()).get();
        editor.findViewById(R.id.edit_bottom_btn_label).performClick();
        editor.findViewById(R.id.edit_tv_pop_mood).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MoodEditorActivity.class.getName(), request.intent.getComponent().getClassName());

        MoodEditorActivity mood = Robolectric.buildActivity(MoodEditorActivity.class, request.intent).setup().get();
        mood.moodEditor.append("Hi");
        // Clicking grid item 0 inserts the first emoji. With "Hi" already typed, the counter reads
        // 5, so the emoji accounts for 3 of the 18 units.
        shadowOf((GridView) mood.findViewById(R.id.mood_gridView)).performItemClick(0);
        assertEquals("5/18", mood.wordCountView.getText().toString());
        for (int i = 0; i < 20; i++) {
            mood.moodEditor.append("x");
        }
        // Twenty more characters would pass the limit, so input is cut off. The counter stops at
        // 18/18 while the text length is 16, which shows that counter units and text length
        // differ.
        assertEquals("18/18", mood.wordCountView.getText().toString());
        assertEquals(16, mood.moodEditor.getText().length());

        // The done action finishes the screen with result code 2. The result's "mood" extra holds
        // the text as markup with an img tag pointing under mood/ for the emoji.
        mood.moodEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(mood.isFinishing());
        assertEquals(2, shadowOf(mood).getResultCode());
        Intent result = shadowOf(mood).getResultIntent();
        assertTrue(result.getStringExtra("mood").contains("<img src=\"mood/"));

        // Delivering result code 2 to the editor must add exactly one mood entry and one view to
        // the chartlet holder.
        shadowOf(editor).receiveResult(request.intent, 2, result);
        ShadowLooper.idleMainLooper();
        assertEquals(1, editor.centerFragment.chartletHolder.moodInfos.size());
        assertEquals(1, editor.centerFragment.chartletHolder.views.size());
    }
}
