/*
 * A clickable text span that forwards clicks to an optional listener and draws its text underlined
 * in a fixed blue.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {


    private Context context;
    private String text;
    private View.OnClickListener listener;

    public LinkSpan(Context context, String text, View.OnClickListener listener){
        this.context = context;
        this.text = text;
        this.listener = listener;
    }


    @Override
    public void onClick(View widget) {
        if (listener != null){
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour and underline are set on every draw, which replaces the ClickableSpan default
        // of taking the paint's link colour.
        ds.setColor(Color.parseColor("#00A2FF"));
        ds.setUnderlineText(true);
    }
}
