package com.brirefen.mengkatt.activity;

import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class EditActivityTest {

    @Test
    public void editorLoadsThePictureAndShowsItsMenu() {
        EditActivity editor = Pictures.openEditor(Pictures.png("load.png", 40, 30).getPath()).get();
        assertEquals(4f / 3, (float) editor.resultBitmap.getWidth() / editor.resultBitmap.getHeight(), 0.05f);
        assertNotNull(editor.findViewById(R.id.edit_bottom_layout));
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.edit_bottom_layout).isVisible());
    }
}
