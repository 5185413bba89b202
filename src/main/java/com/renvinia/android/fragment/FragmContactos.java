/*
 * Builds a fixed list of five contact channels, each a value with a type, and hands it as an array
 * to the list adapter. Nothing is loaded from outside, so the list is the same on every view
 * creation.
 */
package com.renvinia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvinia.android.R;
import com.renvinia.android.fragment.adapter.LstViewContactoArrAdapter;
import com.renvinia.android.vo.ContactoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing the contact channels.
 */
public class FragmContactos extends Fragment {

	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_contactos,
				container, false);

		listView = (ListView) rootView.findViewById(R.id.listview);

		listView();

		return rootView;
	}

	private void listView() {
		List<ContactoVO> lstContactoVOs = new ArrayList<>();
		lstContactoVOs.add(new ContactoVO("ExampleNewspaper", ContactoVO.ENUM_TYPE_CONTACTO.FB));
		lstContactoVOs.add(new ContactoVO("ExampleNews", ContactoVO.ENUM_TYPE_CONTACTO.TWITTER));
		lstContactoVOs.add(new ContactoVO("+15550100000", ContactoVO.ENUM_TYPE_CONTACTO.WHATSUP));
		lstContactoVOs.add(new ContactoVO("news@news.example", ContactoVO.ENUM_TYPE_CONTACTO.MAIL));
		ContactoVO contactoAddressVO = new ContactoVO("Calle Ejemplo 1", ContactoVO.ENUM_TYPE_CONTACTO.GMAPS);
		// Only the GMAPS entry sets data2, a comma-separated pair kept next to the street text.
		contactoAddressVO.setData2("0.000000,0.000000");
		lstContactoVOs.add(contactoAddressVO);
		// The array is sized to the list, so toArray fills it in place rather than returning a new
		// one.
		ContactoVO[] datasets = new ContactoVO[ lstContactoVOs.size() ];
		lstContactoVOs.toArray(datasets);
		
		// The adapter gets the array built from this list, with the activity as context.
		LstViewContactoArrAdapter adapter = new LstViewContactoArrAdapter(getActivity(), datasets);
		
		listView.setAdapter(adapter);
	}
}
