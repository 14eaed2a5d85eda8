/*
 * Saves a web page for offline reading. openURL fetches the HTML, and getHtmlPageAndReplaceUrl
 * parses it with Jsoup and saves each absolute image and a single style.css into a folder named by
 * dirName under Constants.WIKI_BASE. It then points src and href at those local copies and writes
 * the rewritten page into the same folder. downloadImages keeps each image at the path it had on
 * the server, and isInsideDir keeps that path inside the page folder.
 */
package com.meldarex.gamenews.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

import com.meldarex.gamenews.app.AppConfig;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Html page util
 *
 */
public class HtmlUtils {
	
	private static boolean enabled = true; 

	/**
	 * Does nothing without a save location. If openURL fails, the error is printed and no page is
	 * written.
	 */
	public static void getHtmlPageAndReplaceUrl(String dirName, String url) {
		if (!FileUtils.checkSaveLocationExists()) {
			return;
		}
		
		// Either test is enough to go on: a page on another host ending in .html returns here,
		// while one ending in .shtml is processed.
		if (!url.startsWith(UrlUtils.URL_HOST) && !url.endsWith(".shtml")) {
			return;
		}
		
		URL tempUrl = null;
		try {
			enabled = true;
			String htmlText = openURL(url);

			if (!StringUtils.isEmpty(htmlText)) {
				Document doc = Jsoup.parse(htmlText);
				Elements images = doc.getElementsByTag("img");
				for (Element element : images) {
					String imageUrl = element.attr("src");

					// A relative or empty src is left as it is.
					try {
						tempUrl = new URL(imageUrl);
					} catch (MalformedURLException e) {
						continue;
					}

					String filePath = tempUrl.getPath();

					downloadImages(dirName, imageUrl, filePath);

					StringBuffer strBuffer = new StringBuffer();
					strBuffer.append(".");
					strBuffer.append(filePath);

					element.attr("src", strBuffer.toString());
				}

				// All stylesheet links end up pointing at the one local style/style.css, and every
				// other link element is removed from the page.
				Elements links = doc.getElementsByTag("link");
				for (Element link : links) {
					String rel = link.attr("rel");
					if (!StringUtils.isEmpty(rel) && rel.equals("stylesheet")) {
						downloadStylesheet(dirName, link);
					} else {
						link.remove();
						continue;
					}

					link.attr("href", "./style/style.css");
				}

				String newHtmlPage = doc.outerHtml();

				if (newHtmlPage != null) {
					FileOutputStream outs = null;
					String htmlPath = Constants.WIKI_BASE;
					try {
						// The folder is created on demand, and an existing file with the same name
						// is overwritten.
						String htmlName = FileUtils.getNameByUrl(url);
						File savePath = new File(htmlPath + File.separator + dirName);
						if (!savePath.exists()) {
							savePath.mkdirs();
						}
						outs = new FileOutputStream(new File(savePath + File.separator + htmlName));
						outs.write(newHtmlPage.getBytes());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						FileUtils.closeOutputStream(outs);
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the body with every line followed by \r\n, so "a\nb" comes back as "a\r\nb\r\n".
	 * Failures are printed and rethrown, and the connection and streams are released either way.
	 */
	public static String openURL(String urlStr) throws IOException {
		StringBuilder contentBuffer = new StringBuilder();

		BufferedReader reader = null;
		InputStream ins = null;

		HttpURLConnection con = null;
		boolean gzip = false;
		try {
			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(AppConfig.TIMEOUT_MS);
			con.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// Reading a header sends the request, so the encoding is known before the body is
			// opened.
			String s = con.getHeaderField("Content-Encoding");
			if (s != null && s.toLowerCase().contains("gzip"))
				gzip = true;

			try {
				ins = con.getInputStream();
				reader = gzip ? new BufferedReader(new InputStreamReader(
						new GZIPInputStream(ins))) : new BufferedReader(
						new InputStreamReader(ins));
			} catch (FileNotFoundException e) {
				// HTTP error responses: read the error body instead
				ins = con.getErrorStream();
				if (ins == null)
					throw e;
				reader = gzip ? new BufferedReader(new InputStreamReader(
						new GZIPInputStream(ins))) : new BufferedReader(
						new InputStreamReader(ins));
			}

			String line = null;

			while ((line = reader.readLine()) != null) {
				contentBuffer.append(line);
				contentBuffer.append("\r\n");
			}

		} catch (Exception e) {
			System.out.println("open link fail:" + urlStr);
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (reader != null) {
				reader.close();
			}
			if (ins != null) {
				ins.close();
			}

		}

		return contentBuffer.toString();
	}

	private static void downloadStylesheet(String dirName, Element css)
			throws MalformedURLException {
		BufferedInputStream is = null;
		FileOutputStream outs = null;
		String styleDirPath = Constants.WIKI_BASE + File.separator + dirName
				+ File.separator + "style";

		if (!FileUtils.checkFileFromPathExists(styleDirPath, "style.css")) {
			File file = new File(styleDirPath);
			if (!file.exists())
				file.mkdirs();

			String path = css.attr("href");

			if (path.startsWith("http://")) {
				URL url = new URL(path);

				try {
					File cssFile = new File(file + File.separator + "style.css");
					is = new BufferedInputStream(url.openStream());
					outs = new FileOutputStream(cssFile);
					int in = -1;
					while ((in = is.read()) != -1) {
						outs.write(in);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					FileUtils.closeInputStream(is);
					FileUtils.closeOutputStream(outs);
				}
			}else{
				Log.i("wikiapp", "style link:"+path);
			}
		}
	}

	/**
	 * Returns early on empty input, when no file name can be derived, when the file already
	 * exists, or when its folder can't be created.
	 */
	public static void downloadImages(String dirName, String imageUrl,
			String filePath) throws MalformedURLException {

		if (StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(filePath)) {
			return;
		}
		String fileName = FileUtils.getNameByUrl(filePath);
		
		if(fileName==null){
			return;
		}

		BufferedInputStream is = null;
		FileOutputStream outs = null;

		String savePath = null;

		try {

			// Keeps the decoded directory part, e.g. /img/a%20b/c.png gives /img/a b/. Decoding
			// can produce ../, which the containment check below rejects.
			filePath = URLDecoder.decode(
					filePath.substring(0, filePath.lastIndexOf("/") + 1),
					"UTF-8");

			savePath = Constants.WIKI_BASE + File.separator + dirName
					+ File.separator + filePath;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (savePath != null
				&& !isInsideDir(new File(Constants.WIKI_BASE + File.separator
						+ dirName), new File(savePath + File.separator
						+ fileName))) {
			return;
		}

		boolean isExists = FileUtils.checkFileFromPathExists(savePath, fileName);

		if (isExists) {
			return;
		}

		URL url = new URL(imageUrl);
		File file = new File(savePath);

		if (!file.exists()) {
			boolean result = file.mkdirs();

			if (!result) {
				return;
			}
		}

		try {
			is = new BufferedInputStream(url.openStream());
			outs = new FileOutputStream(new File(savePath + File.separator
					+ fileName));

			byte[] b = new byte[1024];
			int ins = -1;
			while ((ins = is.read(b)) != -1) {
				outs.write(b, 0, ins);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Deletes the partial file so the existence check won't skip it on the next call.
			new File(savePath + File.separator + fileName).delete();
		} finally {
			FileUtils.closeInputStream(is);
			FileUtils.closeOutputStream(outs);
		}
	}

	/**
	 * Canonical paths resolve .. and links. The trailing separator stops /base2/x from counting as
	 * inside /base, and an unresolvable path counts as outside.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
