/*
 * Fragment that shows one code: it reads the "id" argument, fetches the post from the API on an
 * AsyncTask and fills the title, organiser, phone, expiry and HTML body, loading the QR image with
 * Glide. giftQR is state shared between the load and the textView4 click handler: it is set only
 * after the response parses, and the handler builds its QR URL from whatever value it holds at
 * click time, then hands the decoded bitmap to the activity's showScan.
 */
package com.BELDEREX.piktocod;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BELDEREX.piktocod.Fragments.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeDetail extends BaseFragment {
	private ProgressDialog pg;
	private OkHttpClient client = new OkHttpClient();
	private String giftQR;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.codedetail, container, false);
		// The fragment must be created with an "id" argument; it is appended to the query string
		// as given.
		final String id = getArguments().getString("id");
		new AsyncTask<Object, Object, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				ProgressShow();
			}

			@Override
			protected String doInBackground(Object... objects) {
				try {
					String URL = "https://api.codes-app.example/api.php?action=getPostView&idPost=" + id;
					Request request = new Request.Builder()
							.url(HttpUrl.parse(URL))
							.build();

					Response responses = client.newCall(request).execute();
					return responses.body().string();
				} catch (IOException e) {
					// "400" marks a network failure for onPostExecute, as in the catalog screen.
					return "400";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pg.dismiss();
				System.out.println(result);
				if (result.equals("400")) {
					ShowMessage("Ошибка", "Не удалось загрузить код");
				} else {
					try {
						// getString throws on any missing key, which leads to the error alert;
						// views filled before that key keep their text.
						JSONObject object = new JSONObject(result);
						((TextView) view.findViewById(R.id.textView3)).setText(object.getString("title"));
						Log.d("TAG", object.getString("giftQR"));
						// The displayed QR is loaded straight from the server's image URL,
						// separately from the bitmap fetched on click.
						Glide.with(activity)
								.load("https://api.codes-app.example/qr.php?id=" + object.getString("giftQR") + "&display=image")
								.into(((ImageView) view.findViewById(R.id.imageView3)));
						giftQR = object.getString("giftQR");
						((TextView) view.findViewById(R.id.textView5)).setText(Html.fromHtml("Организатор:  <b>" + object.getString("name_shop") + "</b>"));
						((TextView) view.findViewById(R.id.textView10)).setText(Html.fromHtml("Телефон:  <b>" + object.getString("citi_user") + "</b>"));
						((TextView) view.findViewById(R.id.textView12)).setText(Html.fromHtml("Срок действия:  <b>" + object.getString("time_end") + "</b>"));
						((TextView) view.findViewById(R.id.textView7)).setText(Html.fromHtml(object.getString("text")));
					} catch (JSONException e) {
						ShowMessage("Ошибка", "Не удалось загрузить код");
					}
				}
			}
		}.execute();
		view.findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Glide.with(activity)
						.asBitmap()
						.load("https://api.codes-app.example/qr.php?id=" + giftQR + "&display=image")
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								activity.showScan(false, resource, 1);
							}
						});
			}
		});
		return view;
	}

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
							public void onClick(DialogInterface dialog, int id) {
								activity.onBackPressed();
							}
						});
		alert.show();
	}
}
