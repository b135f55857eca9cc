/*
 * Loads the newspaper index for a date given as the first execute() argument, collecting the
 * headline list and building a small standalone HTML page around the front-page image.
 * doInBackground stores its results in the itemCollectionModel and bodyHtml fields and returns the
 * built HTML only as a success marker. onPostExecute passes the fields, not that string, to the
 * callback. A null return, from a non-successful status or an IOException, leads to onFail.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.os.AsyncTask;

import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LoadNewsPaper extends AsyncTask<String, Void, String> {

    private AsyncResult asyncResult;
    private ItemCollectionModel itemCollectionModel;
    /**
     * Owned by a single run: an AsyncTask instance can only be executed once, so this builder is
     * never appended to twice.
     */
    private StringBuilder htmlBuilder;
    private BodyHtml bodyHtml;

    public LoadNewsPaper(AsyncResult asyncResult) {
        this.asyncResult = asyncResult;
        itemCollectionModel = new ItemCollectionModel();
        htmlBuilder = new StringBuilder();
        bodyHtml = new BodyHtml();
    }

    @Override
    protected String doInBackground(String... params) {
        List<ItemModel> itemModels = new ArrayList<>();

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.thairath.co.th/newspaper?date=" + params[0])
                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36")
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            Document doc = Jsoup.parse(response.body().string());
            Elements heading = doc.select("div[class=col-xs-12 col-sm-12 col-md-6 col-lg-6]").select("h5[class=media-heading]");
            for(Element e : heading){
                ItemModel model = new ItemModel();
                // The topic is the full text of the heading, and the link is the href of the first
                // anchor inside it, or empty if there is none.
                model.setTopic(e.text());
                model.setUrlContent(e.select("a").attr("href"));
                itemModels.add(model);
                itemCollectionModel.setItemModel(itemModels);
            }

            // attr on Elements reads the first matched image, so only one image is used even if
            // several match.
            Elements img = doc.select("div[class=col-xs-12 col-sm-12 col-md-8 col-lg-9]").select("img[class=media-object img-responsive]");

            htmlBuilder.append("<!doctype html><html><head><meta charset=\"utf-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"#css/bootstrap.min.css\" />" +
                    "</head><body>");
            htmlBuilder.append("<div class=\"container\">\n" +
                    "<img class=\"center-block img-responsive\" alt=\"Cinque Terre\" src=\"http://www.thairath.co.th")
                    .append(escapeAttribute(img.attr("src"))).append("\" width=\"100%\">\n")
                    .append("</div>");
            htmlBuilder.append("<hr><h5><a href=").append(doc.location()).append('>')
                    .append("**ข่าวจากเว็บไซต์ www.thairath.co.th").append("</h5>");
            htmlBuilder.append("</body></html>");

            bodyHtml.setBodyHtml(htmlBuilder.toString());
            // The same image path is stored here prefixed with the base URL but not escaped, for
            // use as an image URL rather than as HTML.
            bodyHtml.setUrlImage("http://www.thairath.co.th" + img.attr("src"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return htmlBuilder.toString();
    }

    /**
     * Replaces & first so the entities added by the later replacements are not escaped again; e.g.
     * a"b&c becomes a&quot;b&amp;c, whereas handling & last would turn &quot; into &amp;quot;.
     */
    private static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Only the null check matters; the HTML itself already sits in bodyHtml.
        if(s != null)
            asyncResult.onSuccess(itemCollectionModel , bodyHtml);
        else
            asyncResult.onFail();
    }
}
