/*
 * Template for dialogs with named layouts: onCreate runs the four subclass steps in a fixed order,
 * then sets the window width to a share of the screen.
 */
package com.lib.jsmaster.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog from a layout found by name, widthScale of the screen wide. */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	private final float widthScale;

	public BaseDialog(Context context, float widthScale) {
		super(context);
		this.widthScale = widthScale;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede loadLayout, since a window feature cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		findViewById();
		setListener();
		processLogic();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Truncated to whole pixels: a 1080 px wide screen with widthScale 0.8 gives 864.
		params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
		getWindow().setAttributes(params);
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	public void setContentView(String layoutName) {
		setContentView(ResourceUtil.get(getContext(), "layout", layoutName));
	}

	/**
	 * The name is resolved through ResourceUtil; an unknown name resolves to id 0.
	 */
	public View findViewById(String idName) {
		return findViewById(ResourceUtil.getId(getContext(), idName));
	}
}
