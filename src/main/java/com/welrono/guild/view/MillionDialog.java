/*
 * A dialog of title, message, OK and cancel, configured by chained setters before it is shown.
 * onCreate, run on the first show, copies name, neirong and dianji into the dialog_duihuan layout,
 * so setter calls after that do not reach the views.
 */
package com.welrono.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrono.guild.R;

/**
 * A question with OK and cancel; cancel dismisses it.
 */
public class MillionDialog extends Dialog {

    private String name;
    private String neirong;
    private View.OnClickListener dianji;

    public MillionDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_duihuan);
        ((TextView) findViewById(R.id.title)).setText(name);
        ((TextView) findViewById(R.id.context)).setText(neirong);
        // OK does not dismiss the dialog, so the caller's listener must; a null listener leaves OK
        // without action.
        findViewById(R.id.ok).setOnClickListener(dianji);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MillionDialog setTitle(String title) {
        name = title;
        return this;
    }

    public MillionDialog setContext(String s) {
        neirong = s;
        return this;
    }

    public MillionDialog setOkListener(View.OnClickListener onClickListener) {
        dianji = onClickListener;
        return this;
    }
}
