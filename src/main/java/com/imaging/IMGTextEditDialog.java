/*
 * Collects one text sticker's text and colour and reports the result through Callback. onCreate
 * connects the colour row and both buttons to this dialog. onStart clears the field on every show
 * and paints it in the checked colour, and the checked-change listener keeps that colour in step
 * with later picks. onClick builds the IMGText and dismisses the dialog after either button.
 */
package com.imaging;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.imaging.core.IMGText;
import com.imaging.view.IMGColorGroup;
import com.midato.flipclock.R;

/**
 * Full-screen entry of a text sticker: the text and its colour. Done hands non-empty text to the
 * callback; cancel hands nothing. The text is cleared each time the dialog shows.
 */
public class IMGTextEditDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final Callback mCallback;
    private EditText mEditText;
    private IMGColorGroup mColorGroup;

    public IMGTextEditDialog(Context context, Callback callback) {
        // The translucent, title-less theme leaves the picture visible around the entry fields.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imaging_text_edit_dialog);
        // Asks for the soft keyboard whenever the window has focus, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEditText = findViewById(R.id.imaging_et_text);
        mColorGroup = findViewById(R.id.imaging_cg_text_colors);
        mColorGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.imaging_tv_text_cancel).setOnClickListener(this);
        findViewById(R.id.imaging_tv_text_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, after onCreate, so each entry starts blank while the group keeps
        // whichever colour was checked last.
        mEditText.setText("");
        mEditText.setTextColor(mColorGroup.getCheckColor());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mEditText.setTextColor(mColorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        // Only the done and cancel views have this listener, so any other id is cancel.
        if (v.getId() == R.id.imaging_tv_text_done) {
            IMGText text = new IMGText(mEditText.getText().toString(), mColorGroup.getCheckColor());
            // Blank text on done reports neither onText nor onCancel, but the dialog still closes
            // below.
            if (!text.isEmpty()) {
                mCallback.onText(text);
            }
        } else {
            mCallback.onCancel();
        }
        dismiss();
    }

    public interface Callback {

        void onText(IMGText text);

        void onCancel();
    }
}
