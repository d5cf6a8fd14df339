/*
 * Fragment that downloads the list of codes from the API on an AsyncTask, parses the JSON into
 * Codes objects and shows them in a ListView through CatalogAdapter. A spinner dialog covers the
 * load, and any failure shows an alert whose OK button goes back. The codes list is shared state:
 * the task fills it and the adapter reads it.
 */
package com.BELDEREX.piktocod;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BELDEREX.piktocod.Fragments.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Catalog extends BaseFragment {
	private ArrayList<Codes> codes = new ArrayList<>();
	private CatalogAdapter boxAdapter;
	private ProgressDialog pg;
	private OkHttpClient client = new OkHttpClient();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.catalog, null);
		// The list is a field, so a fragment whose view is rebuilt would otherwise append a second
		// copy of every entry.
		codes.clear();
		new AsyncTask<Object, Object, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// ProgressShow assigns pg, which onPostExecute dismisses, so this must run before
				// the request finishes.
				ProgressShow();
			}

			@Override
			protected String doInBackground(Object... objects) {
				try {
					Request request = new Request.Builder()
							.url(HttpUrl.parse("https://api.codes-app.example/api.php?action=getPostsList"))
							.build();

					Response responses = client.newCall(request).execute();
					return responses.body().string();
				} catch (IOException e) {
					// "400" is the sentinel that onPostExecute checks to tell a network failure
					// apart from a response body.
					return "400";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pg.dismiss();
				if (result.equals("400")) {
					ShowMessage("Ошибка", "Не удалось загрузить каталог кодов");
				} else {
					try {
						JSONObject object = new JSONObject(result);
						// "count" is read as a string and parsed; a count of 0 or less gives the
						// empty-catalog alert instead of a list.
						if (Integer.parseInt(object.getString("count")) > 0) {
							// Reading "result" with getString and reparsing it accepts either a
							// JSON array or a string containing one.
							JSONArray array = new JSONArray(object.getString("result"));
							for (int q = 0; q < array.length(); q++) {
								// optString gives an empty string for a missing key instead of
								// throwing, so one incomplete entry does not abort the whole list.
								codes.add(new Codes(array.getJSONObject(q).optString("id"),
										array.getJSONObject(q).optString("user_id"),
										array.getJSONObject(q).optString("title"),
										array.getJSONObject(q).optString("picture")));
							}
							// The adapter receives this same list, not a copy.
							boxAdapter = new CatalogAdapter(activity, codes);
							ListView lvMain = view.findViewById(R.id.list);
							lvMain.setAdapter(boxAdapter);
						} else
							ShowMessage("Ошибка", "Каталог кодов пустой");
					} catch (JSONException e) {
						ShowMessage("Ошибка", "Не удалось загрузить каталог кодов");
					}
				}
			}
		}.execute();
		// Both buttons are routed to this fragment's onClick below.
		view.findViewById(R.id.FMainG).setOnClickListener(this);
		view.findViewById(R.id.FMainExit).setOnClickListener(this);
		return view;
	}

	/**
	 * A non-cancelable spinner keeps the user from leaving while the request runs.
	 */
	public void ProgressShow() {
		pg = new ProgressDialog(activity);
		pg.setMessage("Загрузка...");
		pg.setIndeterminate(false);
		pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pg.setCancelable(false);
		pg.show();
	}

	public void ShowMessage(String title, String text) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title).setIcon(R.mipmap.ic_piktocod).setMessage(text)
				.setCancelable(false)
				.setNegativeButton("ОК",
						new DialogInterface.OnClickListener() {
							// Closing the alert also leaves this screen, so an error never leaves
							// an empty catalog shown.
							public void onClick(DialogInterface dialog, int id) {
								activity.onBackPressed();
							}
						});
		alert.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.FMainG:
				activity.onBackPressed();
				break;
			case R.id.FMainExit:
				// Logs out first, then returns to the first fragment.
				activity.logOutPictocod();
				activity.showFirstFragment();
				break;
			default:
				break;
		}
	}
}
