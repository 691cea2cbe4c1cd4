/*
 * A dialog with a text box and OK and cancel buttons; setOkListener must be called before the
 * first show, because onCreate attaches dianji only once.
 */
package com.welrono.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welrono.guild.R;

/**
 * The comment box; cancel dismisses it.
 */
public class PingLunDialog extends Dialog {

    /**
     * Null until onCreate runs on the first show; the OK listener reads the comment text from it.
     */
    public EditText edtCon;
    private View.OnClickListener dianji;

    public PingLunDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pinglun);
        edtCon = findViewById(R.id.edt_con);
        findViewById(R.id.ok).setOnClickListener(dianji);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public PingLunDialog setOkListener(View.OnClickListener onClickListener) {
        dianji = onClickListener;
        return this;
    }
}
