/*
 * Downloads one article page off the main thread and trims the site layout down to its main
 * content column with Jsoup. It rewrites relative image and poster paths to absolute ones and
 * wraps the result in a minimal HTML page that links a local stylesheet. The caller passes a path
 * beginning with "/content/", and the rest of that path becomes the cache file name. Back on the
 * main thread, a non-null page is stored in the shared BodyHtml, saved through CacheFiles and
 * handed to the callback; an HTTP failure or IOException ends in onFail instead.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LoadBodyHtml extends AsyncTask<String, Void, String>{
    private String TAG = "TAG ViewPageContent";
    /**
     * %s receives a site-relative path that starts with '/'.
     */
    private String BASE_URL = "https://www.thairath.co.th%s";
    private String BASE_URL_IMAGE = "https://www.thairath.co.th%s";
    private String TAG_SIZE_TITLE = "h3";
    private String IMAGE_WIDTH = "100%";
    private String SIZE_VIDEO = "100%";

    /**
     * Cache file name, derived in doInBackground and used in onPostExecute.
     */
    private String kayCache;
    private AsyncResultWebPage resultWebPage;
    boolean isSucceed = true;
    /**
     * Filled in two stages: topic and image in the background, then the HTML on the main thread
     * just before saving.
     */
    private BodyHtml bodyHtml;

    public LoadBodyHtml(AsyncResultWebPage resultWebPage){
        this.resultWebPage = resultWebPage;
        bodyHtml = new BodyHtml();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {
        // Only the length of the prefix is removed and its text is not checked. params[0] must be
        // at least 9 characters long, otherwise substring throws. Example: "/content/12345" gives
        // "12345".
        kayCache = params[0].substring("/content/".length());
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(String.format(BASE_URL, params[0]))
                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36")
                .build();

        String html = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx status leaves html null, which onPostExecute reports as failure.
            isSucceed  = response.isSuccessful();
            if(response.isSuccessful()) {
                Document doc = Jsoup.parse(response.body().string());
                doc.select("br").remove();
                // Matches the whole class attribute value, so a different class order or an extra
                // class gives an empty selection and a blank page body.
                Elements content = doc.select("div[class=col-xs-12 col-sm-8 col-md-8 col-lg-8]");
                //remove ad-box long
                doc.select("div[class=ad-box long]").remove();
                //remove breadcumb
                content.select("div[class=breadcrumb]").remove();
                //unwrap column
                content.select("div[class=" + "col-xs-12 col-sm-9 col-md-9 col-lg-9 col-sm-push-3 col-md-push-3 col-lg-push-3" + "]").unwrap();
                //remove column
                content.select("div[class=" + "col-xs-12 col-sm-3 col-md-3 col-lg-3 col-sm-pull-9 col-md-pull-9 col-lg-pull-9" + "]").remove();
                //remove social networks
                content.select("ul[class=social-networks]").remove();
                //remove post-meta
                content.select("div[class=post-meta]").remove();
                //remove expand icon
                content.select("figure").select("div[class=icon-expand]").remove();
                //full-gallery
                content.select("a[id=full-gallery]").unwrap();
                //style
                content.select("style").remove();

                //unwrap figure
                for (Element e: content.select("figure")) {
                    // Unwrapping keeps each figure's children in place while dropping the figure
                    // element itself.
                    e.unwrap();
                }

                //page-title
                String query_title = "h1[class=page-title underline margin-no]";
                // The title is read before the heading is emptied, and an empty selection gives an
                // empty string.
                String title = content.select(query_title).text();
                // first() returns null when there is no page title, so the NullPointerException is
                // swallowed and the page continues without a heading.
                try {
                    content.select(query_title).empty().first().appendElement(TAG_SIZE_TITLE)
                            .text(title);
                }catch (NullPointerException e){

                }
                //unwrap page-title
                content.select(query_title).unwrap();

                //add hr tag to search-filter
                Element searchFilter = content.select("div[class=search-filter]").first();
                if(searchFilter != null){
                    searchFilter.appendElement("hr");
                }

                //media-object
                String query_medai_object = "img[class=media-object img-responsive]";
                // Elements.attr(key) reads the src of the first match, and then every match gets
                // that single prefixed value. Example: "/media/a.jpg" becomes the base pattern
                // with "/media/a.jpg" substituted.
                content.select(query_medai_object)
                        .attr("src",String.format(BASE_URL_IMAGE,content.select(query_medai_object).attr("src")));
                bodyHtml.setTopic(title);
                // Read after the rewrite, so the stored image URL is absolute; it is empty when no
                // media object exists.
                bodyHtml.setUrlImage(content.select(query_medai_object).attr("src"));

                //page-media
                content.select("div[class=page-media]").remove();
                content.select(query_medai_object).attr("class","img-thumbnail");

                //img-responsive
                Elements img = content.select("img[class=img-responsive]");
                // Unlike the media object, each inline image is prefixed with its own src.
                for (Element e: img) {
                    e.attr("src",String.format(BASE_URL_IMAGE,e.attr("src")));
                    e.attributes().put("width",IMAGE_WIDTH);
                }
                img.attr("class", "img-thumbnail");

                //view
                Element viewed = content.select("div[class=viewed]").first();
                if(viewed != null){
                    // Prepends a fixed label to the view count text.
                    viewed.text("ดู "+content.select("div[class=viewed]").text());
                }

                //video
                String query_video = "video[class=viewing video-js vjs-default-skin vjs-big-play-centered video-js-fullscreen]";
                // As with the media object, every matched video gets the first video's poster,
                // made absolute.
                content.select(query_video).attr("poster", String.format(BASE_URL_IMAGE,content.select(query_video).attr("poster")));
                Elements eVideo = content.select(query_video);
                for (Element e : eVideo) {
                    e.attributes().put("width",SIZE_VIDEO);
                }

                String contentHtml = content.outerHtml();
                // The source link uses doc.location(), the base URI Jsoup recorded for this parse.
                String footer = "<p><a href="+ doc.location() +">ที่มา: www.thairath.co.th</a></p><hr>";
                // The stylesheet href is relative, so it resolves only against the base URL that
                // the displaying view loads this string with.
                html = "<!doctype html>" +
                        "<html>" +
                        "<head>" +
                        "<meta charset=\"utf-8\">" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                        "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/style.css\" />" +
                        "</head>" +
                        "<body>" +
                        "" +contentHtml+
                        footer +
                        "<div class=\"center-note\">\n" +
                        "<p><b>Note:</b> ผู้พัฒนา Application Thairath Mini ไม่มีส่วนเกี่ยวข้องใดๆกับทางไทยรัฐ</p>\n" +
                        "</div>"+
                        "</body>" +
                        "</html>";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null tells onPostExecute that loading failed.
        return html;
    }

    @Override
    protected void onPostExecute(String html) {
        super.onPostExecute(html);
        // Only a successful page is cached and passed to the callback; onFail carries no detail
        // about the cause.
        if(html!=null){
            bodyHtml.setBodyHtml(html);
            // Saved under kayCache before the callback receives it; the result of save is ignored.
            CacheFiles.getInstance().save(kayCache, bodyHtml);
            resultWebPage.onSuccess(bodyHtml);
        }else {
            resultWebPage.onFail();
        }

    }

}
