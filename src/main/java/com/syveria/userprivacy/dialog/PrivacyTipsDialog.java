/*
 * Builds a confirmation dialog from a layout with a title, text that can carry tappable spans, and
 * two buttons, where each setter returns the same dialog so calls can be chained. Both buttons
 * send clicks to one handler, which runs the caller's listener for that button and then dismisses
 * the dialog.
 */
package com.syveria.userprivacy.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ui.dialog.ScreenDialog;
import com.syveria.maxledclock.R;

public class PrivacyTipsDialog extends ScreenDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button okButton;
    private Button cancelButton;

    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public PrivacyTipsDialog(Context context) {
        super(context);
        // The layout must be set before the lookups below, or the views would not be found.
        setContentView(R.layout.dialog_tips);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        okButton = findViewById(R.id.ok_btn);
        cancelButton = findViewById(R.id.cancel_btn);

        // Both buttons share this dialog as their listener, so the caller's listeners are kept in
        // fields; until a setter supplies one, a tap only dismisses.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public PrivacyTipsDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    // Plain text interleaved with two clickable spans; the movement method makes the spans respond to taps.
    public PrivacyTipsDialog setContent(String content1, SpannableString appName, String content2, SpannableString userSvr, String content3) {
        contentView.setVisibility(View.VISIBLE);
        // setText replaces any earlier text, so calling setContent again rebuilds the message
        // instead of adding to it.
        contentView.setText(content1);
        contentView.append(appName);
        contentView.append(content2);
        contentView.append(userSvr);
        contentView.append(content3);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public PrivacyTipsDialog setCancelButton(String cancel, View.OnClickListener listener) {
        cancelButton.setText(cancel);
        cancelListener = listener;
        return this;
    }

    public PrivacyTipsDialog setOkButton(String ok, View.OnClickListener listener) {
        okButton.setText(ok);
        okListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_btn && okListener != null) {
            okListener.onClick(view);
        } else if (view.getId() == R.id.cancel_btn && cancelListener != null) {
            cancelListener.onClick(view);
        }
        // Dismissal runs after the listener for either button, even when no listener was set.
        dismiss();
    }
}
