/*
 * Lets the user view and change the stored base URL that the other screens put in front of their
 * request paths. The field starts with the saved value, and submitting saves the edited text, then
 * opens Strat.
 */
package com.melrirel.impact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melrirel.dao.ChurchSelectDao;

public class Editurl extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_editurl);
		final EditText txturl=(EditText) findViewById(R.id.txturl);
		Button butsub=(Button) findViewById(R.id.butsub);
		final ChurchSelectDao churchSelectDao=new ChurchSelectDao(this);
		String turl=churchSelectDao.queryurl();
		txturl.setText(turl);
		butsub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Saving comes first, so Strat never opens when the save throws. Any exception
					// is swallowed, and the screen then stays open with no message.
					churchSelectDao.addoneurl(txturl.getText().toString());
					Intent intent = new Intent();
					intent.setClass(Editurl.this, Strat.class);
					startActivityForResult(intent, 1);
				} catch (Exception e) {
				}
			}
		});
	}
}
