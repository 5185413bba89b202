package com.renvinia.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renvinia.android.R;
import com.renvinia.android.fragment.adapter.LstViewAnuncianteArrAdapter;
import com.renvinia.android.task.JsonServicesTask;
import com.renvinia.android.task.LoadImageTask;
import com.renvinia.android.utils.StreamUtils;
import com.renvinia.android.vo.AnuncioVO;
import com.renvinia.android.vo.AnuncioVO2;
import com.renvinia.android.vo.DocumentVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Lists advertisers. The cached list is shown unless the remote document version differs from the
 * saved one. In that case the list and its images are downloaded and cached again.
 */
public class FragmAnunciantes extends Fragment {

	private static final String TAG = FragmAnunciantes.class.getCanonicalName();
	private static final String FILE_NAME_ANUNCIO_JSON = "jsonAnuncio1";
	private static final String FILE_NAME_DOC_VERSION = "anunciosDocVersion1";
	private static final String SERVICE_URL = "http://ads.example/jtest";
	private static final String SERVICE_URL_DOC_VERSION = "http://ads.example/jdoc";

	private ListView listView = null;

	// ===================
	// Object Declaration
	// ===================
	ProgressDialog pDialog;
	ImageView imageView;
	Bitmap bitmap;
	Context context;

	public FragmAnunciantes() {
	}

	/**
	 * Constructor with context parameter such as getApplicationContext()
	 */
	public FragmAnunciantes(Context con) {
		this.context = con;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A fragment that the system recreates through the empty constructor gets its context here.
		if (context == null) {
			context = getActivity().getApplicationContext();
		}
		View rootView = inflater.inflate(R.layout.fragment_anunciantes,
				container, false);

		// setDataOnListView blocks this call because every task is awaited with get(). The dialog
		// is dismissed only after all downloads and file writes finish.
		listView = (ListView) rootView.findViewById(R.id.listview);
		// show while loading data
		pDialog = ProgressDialog.show(getActivity(), "", "Cargando...", true);
		// method calling
		setDataOnListView();
		// Dismiss ProgressDialog when data loaded
		pDialog.dismiss();
		return rootView;
	}

	/**
	 * Obtains a DocumentVO Object from the file FILE_NAME_DOC_VERSION saved
	 * on the device.
	 */
	private DocumentVO getLocalDocumentVO() {
		DocumentVO documentVO = null;
		String jsonDocument = null;
		try {
			StreamUtils streamUtils = new StreamUtils(this.context);
			jsonDocument = streamUtils.getTextFile(FILE_NAME_DOC_VERSION);
		} catch (Exception ioe) {
			Log.e(TAG, ioe.getMessage());
		} finally {
			// Parses whatever was read, even after a caught failure. A missing or empty file gives
			// null.
			if (jsonDocument != null && !jsonDocument.equals("")) {
				documentVO = jsonToDocVO(jsonDocument);
			}
		}
		return documentVO;
	}

	/**
	 * Obtains a DocumentVO Object from the web service at
	 * SERVICE_URL_DOC_VERSION.
	 */
	private DocumentVO getRemoteDocumentVO() {
		DocumentVO docVersion = null;
		JsonServicesTask docVersForAnuncioTask = null;

		try {
			docVersForAnuncioTask = new JsonServicesTask();
			// get() blocks the calling thread until the task completes.
			String jsonResultAnuncianteDocVer = docVersForAnuncioTask.execute(
					SERVICE_URL_DOC_VERSION).get();
			Gson gson = new Gson();
			docVersion = gson.fromJson(jsonResultAnuncianteDocVer,
					DocumentVO.class);
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Other failures, such as malformed JSON, leave the result null.
			Log.e(TAG, e.getMessage());
		}
		return docVersion;
	}

	private List<AnuncioVO> getAnuncios() {
		DocumentVO docLocal = null;
		DocumentVO docRemote = null;
		List<AnuncioVO> lstAnuncioVOs = new ArrayList<>();

		docLocal = getLocalDocumentVO();
		docRemote = getRemoteDocumentVO();
		Gson gson = new Gson();

		// Download again only when the remote version is known and differs from the local one
		if (docRemote != null && (docLocal == null || !docLocal.getVersion().equals(
				docRemote.getVersion()))) {

			// The version file is written only once the list came, so a failed fetch is retried on
			// the next run; meanwhile the cached list is shown.
			lstAnuncioVOs = getAnunciosListRemote();
			if (lstAnuncioVOs != null) {
				saveJsonDocVersion(gson.toJson(docRemote));
			} else {
				lstAnuncioVOs = getAnunciosListLocal();
			}
		} else {
			// If the remote version is unknown (for example, offline) or equal to the local one,
			// the cached list is used.
			lstAnuncioVOs = getAnunciosListLocal();
		}
		return lstAnuncioVOs;
	}

	/**
	 * Downloads each image and replaces imgUrl with the saved local URI. A null bitmap or a failed
	 * download keeps the original URL. A null or empty list is returned as given.
	 */
	private List<AnuncioVO> saveImageLocal(List<AnuncioVO> lstAnuncioVOs) {
		if (lstAnuncioVOs == null || lstAnuncioVOs.isEmpty()) {
			return lstAnuncioVOs;
		} else {
			StreamUtils streamUtils = new StreamUtils(this.context);
			for (AnuncioVO anuncioVO : lstAnuncioVOs) {
				String imgUrl = anuncioVO.getImgUrl();
				try {
					LoadImageTask task = new LoadImageTask();
					Bitmap bitmap = task.execute(imgUrl).get();
					if (bitmap != null) {
						String uri = streamUtils.saveBitmap(bitmap);
						anuncioVO.setImgUrl(uri);
					}
				} catch (InterruptedException | ExecutionException e) {
					Log.i(TAG, e.getMessage());
				}
			}
			return lstAnuncioVOs;
		}
	}

	private DocumentVO jsonToDocVO(String jsonDocument) {
		DocumentVO documentVO = null;
		Gson gson = null;
		if (jsonDocument != null && !jsonDocument.trim().equals("")) {
			gson = new Gson();
			documentVO = gson.fromJson(jsonDocument, DocumentVO.class);
		}
		return documentVO;
	}

	private List<AnuncioVO> getAnunciosListRemote() {
		String jsonResult = null;
		List<AnuncioVO> anunciantes = null;
		// Create JsonServicesTask Object
		JsonServicesTask jsonServicesTask = new JsonServicesTask();
		try {
			// A null result leaves anunciantes null and writes nothing.
			jsonResult = jsonServicesTask.execute(SERVICE_URL).get();
			if (jsonResult != null) {
				// Set data in List
				anunciantes = jsonToLstAnuncioVO(jsonResult);
				anunciantes = saveImageLocal(anunciantes);
				// Re-serialized after the image swap, so the cache points to the saved files.
				jsonResult = lstAnuncioVOtoJson(anunciantes);
				saveJsonAnuncios(jsonResult);
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
		return anunciantes;
	}

	/**
	 * For saving data
	 * 
	 * @param datasets
	 *            list of announcers
	 * @return string json datasets on list view adapter with image url saved on
	 *         device.
	 */
	private String lstAnuncioVOtoJson(List<AnuncioVO> datasets) {
		// Only empresa, direccion, telefono and the image URL go into the cache. No list, as from
		// an empty document, gives "", which is not saved.
		List<AnuncioVO2> lstAnunciosVO2 = new ArrayList<>();
		String json = "";
		if (datasets == null) {
			return json;
		}
		for (AnuncioVO anuncioVO : datasets) {
			lstAnunciosVO2.add(new AnuncioVO2(anuncioVO.getEmpresa(),
					anuncioVO.getDireccion(), anuncioVO.getTelefono(),
					anuncioVO.getImgUrl()));
		}

		Gson gson = new Gson();
		json = gson.toJson(lstAnunciosVO2);
		return json;
	}

	/**
	 * Obtains an string in json format from local and parse to List of
	 * AnuncioVO
	 * 
	 * @return List<AnuncioVO> list of announcers
	 */
	private List<AnuncioVO> getAnunciosListLocal() {
		String json;
		try {
			json = new StreamUtils(this.context)
					.getTextFile(FILE_NAME_ANUNCIO_JSON);
			return jsonToLstAnuncioVO(json);
		} catch (IOException e) {
			Log.i(TAG, e.toString());
			// A missing or unreadable cache yields an empty list.
			return new ArrayList<>();
		}
	}

	/**
	 * Parse to List of AnuncioVO
	 */
	private List<AnuncioVO> jsonToLstAnuncioVO(String jsonResult) {
		AnuncioVO anuncioVO = new AnuncioVO();
		return anuncioVO.jsonParse(jsonResult);
	}

	/**
	 * Save a json document in local phone
	 * 
	 * @param jsonAnuncio
	 *            json text of the announcers
	 */
	private void saveJsonAnuncios(String jsonAnuncio) {
		// Blank text is not written, so an earlier cache survives.
		if (jsonAnuncio != null && !jsonAnuncio.trim().equals("")) {
			try {
				new StreamUtils(this.context).saveTextFile(jsonAnuncio,
						FILE_NAME_ANUNCIO_JSON);
			} catch (Exception e) {
				Log.i(TAG, e.getMessage());
			}
		}
	}

	private void saveJsonDocVersion(String jsonAnuncioDocVer) {
		if (jsonAnuncioDocVer != null && !jsonAnuncioDocVer.trim().equals("")) {
			try {
				new StreamUtils(this.context).saveTextFile(jsonAnuncioDocVer,
						FILE_NAME_DOC_VERSION);
			} catch (Exception e) {
				Log.i(TAG, e.getMessage());
			}
		}
	}

	private void setDataOnListView() {
		// list data
		List<AnuncioVO> lstAnunciantes = getAnuncios();
		// The array is sized to the list so toArray fills it in place.
		AnuncioVO[] datasets = new AnuncioVO[lstAnunciantes.size()];
		lstAnunciantes.toArray(datasets);

		LstViewAnuncianteArrAdapter adapter = new LstViewAnuncianteArrAdapter(
				getActivity(), datasets);

		listView.setAdapter(adapter);
	}
}
