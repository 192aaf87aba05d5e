/*
 * Dialog listing years in single-choice mode and reporting the chosen one. onCreate loads the
 * layout before initViews and bindListeners look up its views. OK passes the checked item to the
 * OnYearSelectedListener, and any click closes the dialog.
 */
package com.normelor.shunheng.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.normelor.shunheng.activity.R;
import com.normelor.shunheng.adapter.YearAdapter;

import java.util.ArrayList;

public class SelectYearDialog extends Dialog implements View.OnClickListener{
	
	private Activity activity;
	private Button okButton,cancelButton;
	private ListView listView;
	private YearAdapter adapter;
	private ArrayList items;
	private OnYearSelectedListener listener;
	 
	public SelectYearDialog(Activity context, int theme, ArrayList items) {
		super(context, theme);
		
		this.activity = context;
		this.items = items;
		
	}

	private void initViews(){
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new YearAdapter(activity, items);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The ListView keeps its own reference to the adapter, so clearing the field does not
		// affect the list.
		adapter = null;
	}
	
	
	private void bindListeners(){
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Returns this so the call can be chained after construction. It must be set before OK is
	 * pressed with a row checked, because onClick calls the listener without a null check.
	 */
	public SelectYearDialog setOnYearSelectedListener( OnYearSelectedListener listener){
		this.listener = listener;
		return this;
	}
	
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.btn_ok:
			// Nothing is reported when no row is checked. items must hold Strings because the
			// checked entry is cast; position 2 of 2010, 2011, 2012, for example, sends 2012.
			if( listView.getCheckedItemPosition() != ListView.INVALID_POSITION ){
				listener.onYearSelected((String) items.get(listView.getCheckedItemPosition()));
			}
			break;
		
		}
		dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_year_dialog);
		initViews();
		bindListeners();
	}
	

}
