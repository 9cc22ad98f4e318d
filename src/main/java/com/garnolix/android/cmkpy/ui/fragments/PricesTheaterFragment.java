/*
 * Shows a theater's price table in a WebView. Creating the view queues an asynchronous tariff
 * request with this fragment as its callback. When the response has entries, the first entry's
 * description is wrapped in an HTML page with table styles and a day-selector script and loaded
 * into the WebView. An empty entry list or a failed call sends the same request again, and a null
 * body does nothing.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.responses.ProductsResponse;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricesTheaterFragment extends BaseFragment implements Callback<ProductsResponse> {

    @BindView(R.id.webview_prices)
    WebView mWebviewPrices;

    public static PricesTheaterFragment newInstance(String htmlString) {
        PricesTheaterFragment fragment = new PricesTheaterFragment();
        Bundle b = new Bundle();
        b.putString("com.android.cinemark.PARAM_HTML", htmlString);
        fragment.setArguments(b);
        return fragment;
    }

    private void getTariff() {
        // The request argument comes from Util.getTariffByTheater. The result arrives later in
        // onResponse or onFailure on this fragment.
        mCinemarkApi.getTariffTheater(Util.getTariffByTheater()).enqueue(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_prices_theater, container, false);
        ButterKnife.bind(this, rootView);
        // The request starts only after ButterKnife has bound mWebviewPrices, since the callback
        // writes into it.
        getTariff();
        return rootView;
    }


    @Override
    public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
        // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves the WebView empty
        // and starts no new request.
        if (response.body() != null) {
            if (!response.body().getEntries().isEmpty()) {
                WebSettings webSettings = mWebviewPrices.getSettings();
                // JavaScript must be on for the page's jQuery script, which switches the visible
                // day table.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDisplayZoomControls(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                // Only the first entry's description is inserted, inside the modal-body div that
                // the styles target. The script loads jQuery from a remote source, then hides
                // every element of class days and shows the one whose id equals the value chosen
                // in the element with id dayselector.
                String htmlstring = "<Html><head><!DOCTYPE html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /><head>\n" +
                        "    <!DOCTYPE html>\n" +
                        "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                        "    <script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script>\n" +
                        "    <link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />\n" +
                        "\n" +
                        "    <style>\n" +
                        "        .modal-body tr.header {\n" +
                        "            background: rgb(181, 18, 28);\n" +
                        "            color: #fff;\n" +
                        "            text-align: center;\n" +
                        "        }\n" +
                        "\n" +
                        "        .modal-body table .header th {\n" +
                        "            padding: 10px;\n" +
                        "        }\n" +
                        "\n" +
                        "        .modal-body table td {\n" +
                        "            border: 1px solid #eee;\n" +
                        "            padding: 5px 10px;\n" +
                        "        }\n" +
                        "\n" +
                        "        .modal-body table tr td:first-child {\n" +
                        "            text-align: left;\n" +
                        "        }\n" +
                        "\n" +
                        "        .modal-body table tr td {\n" +
                        "            text-align: center;\n" +
                        "        }\n" +
                        "    </style>\n" +
                        "\n" +
                        "</head><body><div class=\"modal-body\"><script>$( document ).ready(function() {" +
                        "$('#dayselector').change(function(){" +
                        "                    $('.days').hide();" +
                        "                    $('#' + $(this).val()).show();" +
                        "                    console.log(\"test\");" +
                        "               });" +
                        "});</script>" + response.body().getEntries().get(0).getFields().getDescription() + "</div>\n" +
                        "</body>";

                // The asset base URL lets the relative style.css link resolve against the app's
                // assets folder.
                mWebviewPrices.loadDataWithBaseURL("file:///android_asset/", htmlstring, "text/html", "utf-8", null);
            } else {
                // An empty entry list repeats the same request at once.
                getTariff();
            }
        }
    }

    @Override
    public void onFailure(Call<ProductsResponse> call, Throwable t) {
        // Any failure, such as no network, also repeats the request at once, and it keeps doing so
        // while calls keep failing.
        getTariff();
    }
}
