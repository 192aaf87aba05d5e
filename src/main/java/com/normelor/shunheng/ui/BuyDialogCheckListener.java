/*
 * Radio listener mapping the purchase options to the dialog's selectedType: current is 1,
 * half-year 2 and year 3. Any other id leaves it unchanged.
 */
package com.normelor.shunheng.ui;

import android.widget.RadioGroup;

import com.normelor.shunheng.activity.R;

class BuyDialogCheckListener implements RadioGroup.OnCheckedChangeListener{

		final BuyDialog dialog ;
		
		BuyDialogCheckListener(BuyDialog dialog){
			
			this.dialog = dialog;
			
		}
		
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_current:
			dialog.selectedType = 1;
			
			break;
		case R.id.rb_half_year:
			dialog.selectedType = 2;
			
			break;
		case R.id.rb_year:
			dialog.selectedType = 3;
			
			break;
			
		default :
			break;
		
		}
		

	}

}
