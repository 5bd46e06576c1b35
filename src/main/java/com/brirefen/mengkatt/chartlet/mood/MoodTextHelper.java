/*
 * Helps the mood editor insert and count mood icons. It lists the mood assets once at construction
 * and turns an index into an image span through MoodAssetImageGetter. It counts images by
 * converting the editor text back to HTML, stripping other tags and scanning for img prefixes.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.text.Editable;
import android.text.Html;

import com.brirefen.mengkatt.activity.MoodEditorActivity;
import com.brirefen.mengkatt.util.FileUtils;

import java.io.File;

public class MoodTextHelper {
    String[] images = null;
    int limit = 18;
    int columns = 3;

    MoodEditorActivity activity;

    public MoodTextHelper(MoodEditorActivity activity) {
        this.activity = activity;
        images = loadMoodImages();
    }

    public int countImages(Editable editor) {
        String html = getPlainHtml(editor);
        int count = 0;
        // Slides through the HTML one character at a time and counts each occurrence of the img
        // prefix; for example a<img src='x'/>b yields 1.
        while (html != null && html.length() >= "<img src=".length()) {
            if (html.indexOf("<img src=") == 0) {
                count++;
                //skip past the tag prefix just counted
                html = html.substring("<img src=".length());
                continue;
            }
            html = html.substring(1);
        }
        return count;
    }

    public int getImageOffset(Editable editor) {
        // With columns at 3, each image adds 2, so two images give an offset of 4.
        return countImages(editor) * (columns - 1);
    }


    public String[] loadMoodImages() {
        String[] images = FileUtils.getAssetList("mood", activity);
        for (int i = 0; i < images.length; i++) {
            // Keeps only the file name and prefixes mood/, so the entry can be passed straight to
            // AssetManager.open by the image getter.
            images[i] = "mood/" + new File(images[i]).getName();
        }
        return images;
    }

    public int getLimit() {
        return limit;
    }

    public String stripTags(String ret) {
        // Removes every tag except br and img, closing tags such as </p> included, so only line
        // breaks and images remain.
        ret = ret.replaceAll("<(?!br|img)[^>]+>", "").trim();
        return ret;
    }

    public String getPlainHtml(Editable editor) {
        String html = Html.toHtml(editor);
        html = stripTags(html);
        return html;
    }

    public CharSequence getImageSpan(int i) {
        MoodAssetImageGetter imageGetter = new MoodAssetImageGetter(this);
        if (images != null) {
            // i must be a valid index into images; the single tag makes fromHtml request exactly
            // that asset from the getter.
            return Html.fromHtml("<img src='" + images[i] + "'/>", imageGetter, null);
        }
        return null;
    }


}
