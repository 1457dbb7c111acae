/*
 * Dialog in the MyDialog style that shows a message and hands clicks on its cancel and ok views to
 * a ButtonClickListener, which tells them apart by the view passed in. The message and click
 * handlers are applied in onShow, once the layout is attached.
 */
package com.android.viewer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltazo.android.IPCamWatcher.R;

public class YesNoDialog extends Dialog implements DialogInterface.OnShowListener,
		View.OnClickListener {
	private ButtonClickListener listener;
	private View contentView;
	private String message;

	public YesNoDialog(Context context, String msg,
			ButtonClickListener listener) {
		super(context, R.style.MyDialog);
		message = msg;
		this.listener =listener;
	}

	@Override
	public void onClick(View view) {
		// Dismissing is left to the listener; nothing here closes the dialog.
		listener.onButtonClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		contentView = inflater.inflate(R.layout.own_dialog_yes_no, null);
		this.setCancelable(true);
		// Back or an outside tap closes it without calling the listener.
		this.setCanceledOnTouchOutside(true);
		this.setContentView(contentView);
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		((TextView) findViewById(R.id.yesno_msg)).setText(message);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
	}

}
