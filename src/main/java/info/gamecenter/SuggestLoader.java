/*
 * Background job for SuggestGameActivity that fetches and parses the suggested-games feed, stores
 * the games on the activity and posts SuggestUiUpdater to its uiHandler. Any failure is only
 * printed, so nothing is posted and the screen keeps its progress bar.
 */
package info.gamecenter;

import com.analytics.sdk.AnalyticsAgent;

import info.selnorex.appcenter.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

final class SuggestLoader implements Runnable
{
	private SuggestGameActivity activity;
		SuggestLoader(SuggestGameActivity activity)
	{
		this.activity = activity;
	}

		public final void run()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the parsers match on local names, which a parser reports only when namespace-aware
		factory.setNamespaceAware(true);
		try
		{
			XMLReader xmlReader = factory.newSAXParser()
					.getXMLReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SuggestParser parser = new SuggestParser();
			xmlReader.setContentHandler(parser);
			xmlReader.setErrorHandler(parser);
			try {
				// The feed URL is read from config on every run; the default is used only when the
				// lookup throws.
				activity.xmlUrl = AnalyticsAgent.getConfigParams(activity, "suggestGameUrl");
			} catch (Exception e) {
				activity.xmlUrl = activity.defaultXmlUrl;
			}
			// A timestamp query makes each request URL distinct, and together with disabled
			// caching this avoids a stale copy.
			URL url = new URL(activity.xmlUrl + "?"+
					System.currentTimeMillis());
			URLConnection conn = url.openConnection();
			AppUtils.setHttpHeader(activity, conn);
			conn.setConnectTimeout(15000);
			conn.setUseCaches(false);
			// try-with-resources closes the stream even when parsing fails, and a null stream
			// skips the update.
			try (InputStream is = conn.getInputStream())
			{
				if (is != null) {
					xmlReader.parse(new InputSource(is));
					// games is assigned before the post, so the UI runnable sees the parsed list.
					activity.games = parser.getGames();
					activity.uiHandler.post(new SuggestUiUpdater(activity));
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} catch (Exception e4) {
			e4.printStackTrace();
		}
	}
}
