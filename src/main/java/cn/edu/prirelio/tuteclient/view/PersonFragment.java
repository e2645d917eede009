/*
 * Builds its view in code instead of from a layout: a centered TextView that shows a name label
 * and a college number label, built from the "name" and "collegeID" arguments. The fragment must
 * be created with an arguments Bundle, because getArguments is used without a null check.
 */
package cn.edu.prirelio.tuteclient.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.edu.prirelio.tuteclient.domain.User;

public class PersonFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setWidth(200);
		textView.setTextSize(28);
		Bundle bundle = getArguments();
		person = new User(bundle.getString("name"),bundle.getString("collegeID"));
		StringBuffer buffer = new StringBuffer();
		buffer.append("姓名: ");
		buffer.append(person.getName() + "\n");
		buffer.append("学院编号: ");
		// Shows whatever getDeptID returns for the User built from the "collegeID" argument.
		buffer.append(person.getDeptID());
		textView.setText(buffer);
		return textView;
	}

	/**
	 * Replaced on every onCreateView call, from the current arguments.
	 */
	User person;

}
