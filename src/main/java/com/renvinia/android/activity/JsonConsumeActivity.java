package com.renvinia.android.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.renvinia.android.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fills the country spinner from a SOAP service, then reloads the city spinner each time a country
 * is selected. Each task binds the response of its own call; a failed call binds nothing. The
 * service address is the system property jsonservice.url, by default the one below.
 */
public class JsonConsumeActivity extends Activity {

	// ==========================================
	// Consuming JSON Web Service in Android
	// ==========================================
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = System.getProperty("jsonservice.url",
			"http://192.168.1.101/JSONService/Service.asmx");
	private final String SOAP_ACTION = "http://tempuri.org/";
	private String TAG = "PGGURU";

	// ===================
	// Object Declaration
	// ===================
	Spinner citySpinnerCtrl, countrySpinnerCtrl;
	ProgressBar pg;
	String[] placelist;
	Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_json_consume);

		// =====================================
		// Getting the ID's from xml R.file
		// =====================================
		citySpinnerCtrl = (Spinner) findViewById(R.id.citySpinner);
		countrySpinnerCtrl = (Spinner) findViewById(R.id.countrySpinner);
		pg = (ProgressBar) findViewById(R.id.progressBar1);

		// =====================================
		// Populating countries to the spinner
		// =====================================
		AsyncCountryWSCall task = new AsyncCountryWSCall();
		// When this task binds the country adapter, the spinner selects its first item and fires
		// onItemSelected. That loads the first country's cities without any user action.
		task.execute();

		// =====================================
		// Populating Cities to the Spinner
		// =====================================
		countrySpinnerCtrl
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected item's text is sent as the "country" parameter.
				String country = countrySpinnerCtrl.getSelectedItem()
						.toString();
				AsyncCityWSCall task1 = new AsyncCityWSCall();
				task1.execute(country);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

	}

	// ===================================================
	// AsyncTask to Populate the city to the Spinner
	// ====================================================

	private class AsyncCityWSCall extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			// params[0] is the country name passed to execute().
			return invokeJSONWS(params[0], "PopulateCities");
		}

		@Override
		protected void onPostExecute(String responseJSON) {
			// Runs on the UI thread after doInBackground. responseJSON, this call's response, is a
			// JSON array of strings; for example, ["A","B"] gives a two-entry spinner.
			Log.i(TAG, "onPostExecute");
			pg.setVisibility(View.INVISIBLE);
			if (responseJSON == null) {
				return;
			}

			// ===========================================================
			// Binding the result on when the Consuming of JSON WS finished
			// and this binding goes to the City spinner
			// ===========================================================

			placelist = gson.fromJson(responseJSON, String[].class);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_dropdown_item_1line, placelist);

			citySpinnerCtrl.setAdapter(adapter);
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");
			// Each task shows the bar here and hides it in onPostExecute. If the two tasks
			// overlap, the first to finish hides it.
			pg.setVisibility(View.VISIBLE);

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");
		}

	}

	// ===========================================================================
	// AsyncTask to Populate the Countries to the Spinner from the WS
	// ============================================================================

	private class AsyncCountryWSCall extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			// PopulateCountries receives a placeholder for the shared "country" parameter.
			return invokeJSONWS("dummy", "PopulateCountries");
		}

		@Override
		protected void onPostExecute(String responseJSON) {
			Log.i(TAG, "onPostExecute");
			pg.setVisibility(View.INVISIBLE);
			if (responseJSON == null) {
				return;
			}

			// ===========================================================
			// Binding the result on when the Consuming of JSON WS finished
			// and this binding goes to the Country spinner
			// ===========================================================
			placelist = gson.fromJson(responseJSON, String[].class);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_dropdown_item_1line, placelist);

			countrySpinnerCtrl.setAdapter(adapter);
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");
			pg.setVisibility(View.VISIBLE);

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");
		}

	}

	// ========================================================
	// Method which invokes JSON Web Service It Needs Two
	// Parameter 1. Parameter value 2. Method name
	// ========================================================

	public String invokeJSONWS(String parameter, String methodName) {

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		// Property which holds input parameters
		PropertyInfo PropertyInfoObj = new PropertyInfo();
		// Set Name
		PropertyInfoObj.setName("country");
		// Set Value
		PropertyInfoObj.setValue(parameter);
		// Set dataType
		PropertyInfoObj.setType(String.class);
		// Add the property to request object
		request.addProperty(PropertyInfoObj);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// ksoap2 needs dotNet set to encode parameters the way an ASP.NET .asmx service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		// The SOAPAction is SOAP_ACTION followed by the method name. The response is cast to a
		// SoapPrimitive because the service returns one string holding the JSON.
		try {
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION + methodName, envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			return response.toString();
		} catch (Exception e) {
			// Failures are printed and give null, so nothing is bound.
			e.printStackTrace();
			return null;
		}

	}
}
