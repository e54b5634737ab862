/*
 * The intent's "type" extra is a string resource name looked up at run time; the text sits in a
 * ScrollView so long agreements can scroll.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** Shows the string resource named by the intent's "type" extra. */
public class Agreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(ResourceUtil.get(this, "string", getIntent().getStringExtra("type")));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
