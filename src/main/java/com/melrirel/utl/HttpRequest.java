/*
 * Fetches JSON text over HTTP with the Apache client and turns it into the app's model objects.
 * doGet first looks up the versioned URL in the ChurchSelectDao response cache and goes to the
 * network only on a miss, storing a 200 body under that URL; doGets skips the cache, and doPost
 * sends form fields and ignores the reply. The analyticJsonBy methods are independent parsers of a
 * response string: keys read inside their own try blocks leave a field unset when absent, while
 * keys read outside them abort the parse. After such a failure most parsers return null, and a few
 * return an empty list or a partly filled object instead. Among the parsers, only the left-menu
 * one writes back to the DAO. The network methods block the calling thread, so they must not run
 * on Android's main thread.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Book;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.Campus;
import com.melrirel.model.Categories;
import com.melrirel.model.Chapter;
import com.melrirel.model.ContactModel;
import com.melrirel.model.EventsModel;
import com.melrirel.model.FixtureEmenty;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.model.NewsDetailModel;
import com.melrirel.model.NewsModel;
import com.melrirel.model.NotificationsModel;
import com.melrirel.model.Products;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;
import com.melrirel.model.SocialModel;
import com.melrirel.model.StaffModel;
import com.melrirel.model.User;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
	/**
	 * Shared by doGet, which uses it as a response cache keyed by the full URL, and by
	 * analyticJsonByleftmenu, which stores menu titles in it.
	 */
	private ChurchSelectDao churchSelectDao;
	/**
	 * Kept so doGet can read the installed app's version name through the package manager.
	 */
	private Context mContext;

	/**
	 * Builds the DAO from the same context, so one instance holds both the cache access and the
	 * version lookup.
	 */
	public HttpRequest(Context context) {
		churchSelectDao = new ChurchSelectDao(context);
		mContext = context;
	}

	/**
	 * Sends the pairs as a form-encoded POST body. The response, status code included, is never
	 * read, so the caller cannot tell success from failure. UnsupportedEncodingException is a
	 * subclass of IOException, so encoding failures land in the second catch and are only printed.
	 */
	public void doPost(String urlstr, List<NameValuePair> list) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlstr);

		try {
			httppost.setEntity(new UrlEncodedFormEntity(list));
			httpclient.execute(httppost);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects an array of objects, each with an int "chapter" and a string "book"; one element
	 * missing either key makes the method return null instead of a partial list. For example,
	 * [{"book":"X","chapter":3}] gives one Book with chapter 3.
	 */
	public List<Book> analyticJsonByBook(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<Book> list = new ArrayList<Book>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);
				Book book = new Book();
				book.setChapter(json2.getInt("chapter"));
				book.setBookname(json2.getString("book"));
				list.add(book);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Same idea as analyticJsonByBook but with capitalised keys and a nested "Chapter" array per
	 * book; each inner object contributes one Chapter holding only its int "Chapter". For example,
	 * {"Book":"X","Chapter":[{"Chapter":1},{"Chapter":2}]} gives one Book with two chapters. A
	 * missing key at either level returns null.
	 */
	public List<Book> analyticJsonByBooks(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<Book> list = new ArrayList<Book>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);
				Book book = new Book();

				JSONArray jArray = json2.getJSONArray("Chapter");
				List<Chapter> chapters = new ArrayList<Chapter>();
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject singleChapter = jArray.getJSONObject(j);
					Chapter ch = new Chapter();

					ch.setChapter(singleChapter.getInt("Chapter"));

					chapters.add(ch);
				}

				book.setChapters(chapters);

				book.setBookname(json2.getString("Book"));
				list.add(book);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Reads only the first element of the outer array. Its "bible" value is an array of arrays of
	 * verse objects, flattened in order into one entry per verse object, so bible [[a,b],[c]]
	 * gives three entries a, b, c. The header keys on the first element are required, while each
	 * verse object's chapter, verse and translation keys are optional one by one.
	 */
	public List<BookListEmenty> analyticJsonByBookchapternew(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			BookListEmenty news = new BookListEmenty();
			List<BookListEmenty> list = new ArrayList<BookListEmenty>();

			JSONObject json2 = (JSONObject) json.opt(0);

			JSONArray jar = json2.getJSONArray("bible");
			// The header fields (Book, Chapter, formatted, Verse, Description) are set only on the
			// first entry. The loop replaces news with a fresh object after each add, so later
			// entries carry only verse data.
			news.setBook(json2.getString("Book"));
			news.setChapterString(json2.getString("Chapter"));
			news.setFormatted(json2.getString("formatted"));
			news.setVersions(json2.getString("Verse"));
			news.setDescription(json2.getString("Description"));

			for (int k = 0; k < jar.length(); k++) {
				JSONArray jobj2 = (JSONArray) jar.opt(k);
				for (int j = 0; j < jobj2.length(); j++) {
					JSONObject ars = (JSONObject) jobj2.opt(j);
					// Each lookup has its own try, so a verse object carrying only some
					// translations still yields an entry, with the rest left unset.
					try {
						news.setChapter(ars.getInt("chapter"));
					} catch (Exception e) {

					}
					try {
						news.setVerse(ars.getString("verse"));
					} catch (Exception e) {

					}
					try {
						news.setAMP(ars.getString("AMP"));
					} catch (Exception e) {

					}
					try {
						news.setASV(ars.getString("ASV"));
					} catch (Exception e) {

					}
					try {
						news.setBENG(ars.getString("BENG"));
					} catch (Exception e) {

					}
					try {
						news.setCEV(ars.getString("CEV"));
					} catch (Exception e) {

					}
					try {
						news.setDARBY(ars.getString("DARBY"));
					} catch (Exception e) {

					}
					try {
						news.setESV(ars.getString("ESV"));
					} catch (Exception e) {

					}
					try {
						news.setKJV(ars.getString("KJV"));
					} catch (Exception e) {

					}
					try {
						news.setMKJV(ars.getString("MKJV"));
					} catch (Exception e) {

					}
					try {
						news.setMSG(ars.getString("MSG"));
					} catch (Exception e) {

					}
					try {
						news.setNASB(ars.getString("NASB"));
					} catch (Exception e) {

					}
					try {
						news.setNIV(ars.getString("NIV"));
					} catch (Exception e) {

					}
					try {
						news.setNKJV(ars.getString("NKJV"));
					} catch (Exception e) {

					}
					try {
						news.setNLT(ars.getString("NLT"));
					} catch (Exception e) {

					}
					try {
						news.setNRSV(ars.getString("NRSV"));
					} catch (Exception e) {

					}
					try {
						news.setWEB(ars.getString("WEB"));
					} catch (Exception e) {

					}
					try {
						news.setYLT(ars.getString("YLT"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// news is added and then replaced with a new object, so each list entry is a
					// distinct object; reusing one instance would make every entry show the last
					// verse read.
					list.add(news);
					news = new BookListEmenty();
				}
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}

		}
		return null;

	}

	/**
	 * Gives one entry per element of a flat array. "Verse" is read outside any try, so one element
	 * without it returns null for the whole call, while each translation key may be absent.
	 */
	public List<BookListEmenty> analyticJsonByBookchapter(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<BookListEmenty> list = new ArrayList<BookListEmenty>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);

				BookListEmenty news = new BookListEmenty();

				news.setVerse(json2.getString("Verse"));
				try {
					news.setAMP(json2.getString("AMP"));
				} catch (Exception e) {

				}
				try {
					news.setASV(json2.getString("ASV"));
				} catch (Exception e) {

				}
				try {
					news.setBENG(json2.getString("BENG"));
				} catch (Exception e) {

				}
				try {
					news.setCEV(json2.getString("CEV"));
				} catch (Exception e) {

				}
				try {
					news.setDARBY(json2.getString("DARBY"));
				} catch (Exception e) {

				}
				try {
					news.setESV(json2.getString("ESV"));
				} catch (Exception e) {

				}
				try {
					news.setKJV(json2.getString("KJV"));
				} catch (Exception e) {

				}
				try {
					news.setMKJV(json2.getString("MKJV"));
				} catch (Exception e) {

				}
				try {
					news.setMSG(json2.getString("MSG"));
				} catch (Exception e) {

				}
				try {
					news.setNASB(json2.getString("NASB"));
				} catch (Exception e) {

				}
				try {
					news.setNIV(json2.getString("NIV"));
				} catch (Exception e) {

				}
				try {
					news.setNKJV(json2.getString("NKJV"));
				} catch (Exception e) {

				}
				try {
					news.setNLT(json2.getString("NLT"));
				} catch (Exception e) {

				}
				try {
					news.setNRSV(json2.getString("NRSV"));
				} catch (Exception e) {

				}
				try {
					news.setWEB(json2.getString("WEB"));
				} catch (Exception e) {

				}
				try {
					news.setYLT(json2.getString("YLT"));
				} catch (Exception e) {

				}

				list.add(news);

			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Like analyticJsonByBookchapter but with lowercase "verse" and "book" and an int "chapter",
	 * all three required. Each entry therefore carries its own book and chapter alongside its
	 * translations.
	 */
	public List<BookListEmenty> analyticJsonByBookchapters(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<BookListEmenty> list = new ArrayList<BookListEmenty>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);

				BookListEmenty news = new BookListEmenty();

				news.setVerse(json2.getString("verse"));
				news.setBook(json2.getString("book"));
				news.setChapter(json2.getInt("chapter"));
				try {
					news.setAMP(json2.getString("AMP"));
				} catch (Exception e) {

				}
				try {
					news.setASV(json2.getString("ASV"));
				} catch (Exception e) {

				}
				try {
					news.setBENG(json2.getString("BENG"));
				} catch (Exception e) {

				}
				try {
					news.setCEV(json2.getString("CEV"));
				} catch (Exception e) {

				}
				try {
					news.setDARBY(json2.getString("DARBY"));
				} catch (Exception e) {

				}
				try {
					news.setESV(json2.getString("ESV"));
				} catch (Exception e) {

				}
				try {
					news.setKJV(json2.getString("KJV"));
				} catch (Exception e) {

				}
				try {
					news.setMKJV(json2.getString("MKJV"));
				} catch (Exception e) {

				}
				try {
					news.setMSG(json2.getString("MSG"));
				} catch (Exception e) {

				}
				try {
					news.setNASB(json2.getString("NASB"));
				} catch (Exception e) {

				}
				try {
					news.setNIV(json2.getString("NIV"));
				} catch (Exception e) {

				}
				try {
					news.setNKJV(json2.getString("NKJV"));
				} catch (Exception e) {

				}
				try {
					news.setNLT(json2.getString("NLT"));
				} catch (Exception e) {

				}
				try {
					news.setNRSV(json2.getString("NRSV"));
				} catch (Exception e) {

				}
				try {
					news.setWEB(json2.getString("WEB"));
				} catch (Exception e) {

				}
				try {
					news.setYLT(json2.getString("YLT"));
				} catch (Exception e) {

				}

				list.add(news);

			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Builds one parent entry per element from its "Book" and int "Chapter", plus a child list
	 * from its "bible" array. Each child object supplies "Value" and "Verse", and the text in
	 * Value is stored through setAMP, so readers of these child entries must take the text from
	 * the AMP field. Any missing key returns null.
	 */
	public List<BookListEmenty> analyticJsonByBooktime(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<BookListEmenty> list = new ArrayList<BookListEmenty>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);

				BookListEmenty news = new BookListEmenty();
				news.setBook(json2.getString("Book"));
				news.setChapter(json2.getInt("Chapter"));

				List<BookListEmenty> Values = new ArrayList<BookListEmenty>();
				JSONArray jArray = json2.getJSONArray("bible");
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject singlebible = (JSONObject) jArray.get(j);
					BookListEmenty bible = new BookListEmenty();

					bible.setAMP(singlebible.getString("Value"));
					bible.setVerse(singlebible.getString("Verse"));
					Values.add(bible);
				}
				news.setList(Values);
				list.add(news);

			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Reads "Book", "Chapter" (kept as a string), "Version" and "Verse" from each element, all
	 * required. An empty child list is attached to every entry, so code that iterates getList on
	 * these entries finds zero children.
	 */
	public List<BookListEmenty> analyticJsonByBooktimenew(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<BookListEmenty> list = new ArrayList<BookListEmenty>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);
				BookListEmenty news = new BookListEmenty();
				news.setBook(json2.getString("Book"));
				news.setChapterString(json2.getString("Chapter"));
				news.setVersion(json2.getString("Version"));
				news.setVerse(json2.getString("Verse"));

				List<BookListEmenty> Values = new ArrayList<BookListEmenty>();
				news.setList(Values);
				list.add(news);

			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Reads versionName from the PackageInfo of this app's own package; flags 0 asks for no extra
	 * data. It throws NameNotFoundException rather than returning null when the package is not
	 * found.
	 */
	public static String getLocalVersionName(Context ctx)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);

		return pi.versionName;
	}

	/**
	 * Returns the body for urlstr with "&appversion=<versionName>" appended, taken from the DAO
	 * cache if present and otherwise from the network. The suffix starts with '&', so urlstr must
	 * already contain a query string. The version is part of the cache key, so after an app update
	 * older cached bodies are missed and fetched again.
	 */
	public String doGet(String urlstr) {

		String versionname = null;
		try {
			versionname = getLocalVersionName(mContext);
			// If the version lookup fails, the unsuffixed URL serves as both the cache key and the
			// request URL.
			urlstr += ("&appversion=" + versionname);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A null or empty stored body counts as a miss.
		String rel = churchSelectDao.queryreljson(urlstr);

		if (rel == null || rel.equals("")) {

			Log.e("uuuuuuuuuuu", urlstr);
			HttpGet httpRequest = new HttpGet(urlstr);
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// Only a 200 body is cached and returned. Any other status, or any exception,
				// falls through to rel = null, so a failed fetch is not cached and the next call
				// tries the network again.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					rel = EntityUtils.toString(httpResponse.getEntity());
					churchSelectDao.addreljson(urlstr, rel);
					return rel;
				}
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Also turns an empty cached value into null, so every failure reaches the caller as
			// null.
			rel = null;
		}

		return rel;

	}

	/**
	 * Uncached GET that returns the body on status 200 and null on any other status or exception.
	 * Unlike doGet, it appends no appversion parameter, so the URL needs no existing query string.
	 */
	public String doGets(String urlstr) {
		Log.e("uuuuuuuuuuu", urlstr);
		HttpGet httpRequest = new HttpGet(urlstr);
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Each element is a client with these required fields: id (a string holding an integer), name,
	 * token, logo, city, country, "CampusList" and an int "hometheme". "zone" is optional and
	 * stored as the timezone. A missing required key returns null. A non-numeric id raises
	 * NumberFormatException, which the JSONException catch does not handle, so it reaches the
	 * caller.
	 */
	public List<ArkClientModel> analyticJsonByArkClientModels(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<ArkClientModel> list = new ArrayList<ArkClientModel>();
			for (int i = 0; i < json.length(); i++) {
				ArkClientModel client = new ArkClientModel();
				JSONObject json2 = (JSONObject) json.opt(i);
				client.setId(Integer.parseInt(json2.getString("id")));
				client.setName(json2.getString("name"));
				client.setToken(json2.getString("token"));
				client.setLogo(json2.getString("logo"));
				client.setCity(json2.getString("city"));
				client.setCountry(json2.getString("country"));
				try {
					client.setTimezone(json2.getString("zone"));
				} catch (Exception e2) {
				}
				JSONArray jsona = json2.getJSONArray("CampusList");

				List<Campus> listc = new ArrayList<Campus>();
				// Campus fields are optional one by one, so a campus object with only a title
				// still yields a Campus, with its other fields unset.
				for (int k = 0; k < jsona.length(); k++) {
					Campus campus = new Campus();
					JSONObject campusJson = (JSONObject) jsona.opt(k);
					try {
						campus.setId(campusJson.getInt("id"));
					} catch (Exception e) {
					}
					try {
						campus.setTitle(campusJson.getString("title"));
					} catch (Exception e) {
					}
					try {
						campus.setStreet_address(campusJson.getString("street_address"));
					} catch (Exception e) {
					}
					try {
						campus.setLat(campusJson.getDouble("lat"));
					} catch (Exception e) {
					}
					try {
						campus.setLng(campusJson.getDouble("lng"));
					} catch (Exception e) {
					}
					listc.add(campus);
				}
				client.setCampusList(listc);

				client.setHometheme(json2.getInt("hometheme"));
				list.add(client);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Expects an array whose first object carries page-wide settings (logo, video, podcast and two
	 * booleans) plus a "menu" array. The settings are copied onto every Leftmenu, so any single
	 * item can supply them. A missing key, whether a setting or a per-item one, returns null.
	 */
	public List<Leftmenu> analyticJsonByleftmenu(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<Leftmenu> list = new ArrayList<Leftmenu>();

			JSONObject json3 = (JSONObject) json.opt(0);
			String logo = json3.getString("logo");
			String video = json3.getString("video");
			String podcast = json3.getString("podcast");
			Boolean HomeTextVisable = json3.getBoolean("HomeTextVisable");
			Boolean HomeShadow = json3.getBoolean("HomeShadow");
			// json is reassigned from the outer array to the inner menu array; only the first
			// outer element is used.
			json = json3.getJSONArray("menu");
			for (int i = 0; i < json.length(); i++) {
				Leftmenu leftmenu = new Leftmenu();
				JSONObject json2 = (JSONObject) json.opt(i);
				leftmenu.setId(json2.getString("id"));
				leftmenu.setMenu(json2.getString("Name"));
				leftmenu.setIcon(json2.getString("icon"));
				leftmenu.setUrl(json2.getString("link"));

				leftmenu.setVideo(video);
				leftmenu.setPodcast(podcast);
				leftmenu.setLogo(logo);

				try {
					leftmenu.setHomeTextVisable(HomeTextVisable);
				} catch (Exception e) {

				}
				try {
					leftmenu.setHomeShadow(HomeShadow);
				} catch (Exception e) {

				}

				// Items whose id is "News", "Contacts" or "Date" store their display name in the
				// DAO under "news", "contacts" and "event". These writes happen while items are
				// parsed, so if a later item fails and null is returned, titles saved for earlier
				// items stay stored.
				if (leftmenu.getId().equals("News")) {
					churchSelectDao.addmeuntitle("news", json2.getString("Name"));
				}
				if (leftmenu.getId().equals("Contacts")) {
					churchSelectDao.addmeuntitle("contacts",
							json2.getString("Name"));
				}
				if (leftmenu.getId().equals("Date")) {
					churchSelectDao.addmeuntitle("event", json2.getString("Name"));
				}
				list.add(leftmenu);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;

		}

	}

	public User analyticJsonBylogin(String jsonstr) {
		// The User is created before parsing and returned on every path, so a non-null result says
		// nothing about whether the login or the parse succeeded.
		User user = new User();
		try {
			JSONObject json = new JSONObject(jsonstr);
			// status is read before the id, so a reply whose "data" is not numeric still returns
			// its status.
			user.setStatus(json.getInt("status"));
			// The user id is the part of "data" before the first '|', e.g. "42|abc" gives 42. On a
			// JSON error, or a "data" that is a message rather than an id (a refused login), the
			// returned User has only the fields set before the failure.
			user.setUserid(Integer.valueOf(json.getString("data").split("\\|")[0]));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Unlike most parsers here, a missing field only logs a stack trace and leaves that field
	 * unset, so a valid array yields one EventsModel per object element. Id arrives as a string
	 * and is parsed; StartTime and EndTime are read as ints.
	 */
	public List<EventsModel> analyticJsonByEventsModels(String jsonstr) {
		JSONArray json = null;

		try {
			json = new JSONArray(jsonstr);
		} catch (JSONException e) {
			e.printStackTrace();
			// A string that is not a JSON array gives an empty list, which the events screens show.
			return new ArrayList<EventsModel>();
		}
		List<EventsModel> list = new ArrayList<EventsModel>();
		for (int i = 0; i < json.length(); i++) {
			EventsModel event = new EventsModel();
			JSONObject json2 = (JSONObject) json.opt(i);
			try {
				// NumberFormatException is caught alongside JSONException, so a non-numeric Id
				// leaves the id unset instead of aborting the list.
				event.setId(Integer.parseInt(json2.getString("Id")));
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				event.setLocation(json2.getString("Location"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setStarttime(json2.getInt("StartTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setEndtime(json2.getInt("EndTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setTickets(json2.getString("Tickets"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setTicketsUrl(json2.getString("TicketsUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setSubject(json2.getString("Subject"));
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try {
				event.setDescription(json2.getString("Description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setThumb(json2.getString("thumb"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				event.setMap(json2.getString("Map"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setFile(json2.getString("file"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				event.setFile_type(json2.getString("file_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.add(event);
		}
		return list;
	}

	/**
	 * Reads the same six identity keys as analyticJsonByArkClientModels, all required, without
	 * campus, zone or theme data. A missing key or any other JSON error returns null.
	 */
	public List<ArkClientModel> analyticJsonByPodcastModels(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<ArkClientModel> list = new ArrayList<ArkClientModel>();
			for (int i = 0; i < json.length(); i++) {
				ArkClientModel client = new ArkClientModel();

				JSONObject json2 = (JSONObject) json.opt(i);
				client.setId(Integer.parseInt(json2.getString("id")));
				client.setName(json2.getString("name"));
				client.setToken(json2.getString("token"));
				client.setLogo(json2.getString("logo"));
				client.setCity(json2.getString("city"));
				client.setCountry(json2.getString("country"));
				list.add(client);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Every key is optional, so each element yields a MainViewModel with whichever fields were
	 * present. Mixed-case keys are probed one after another: "Title" and then "title", so the
	 * lowercase one wins when both exist. "id" is read twice, as an int id and as a string homeId.
	 */
	public List<MainViewModel> analyticJsonByMainViewModels(String jsonstr) {
		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Input that is not a JSON array gives null, which MainView skips.
			return null;
		}
		List<MainViewModel> list = new ArrayList<MainViewModel>();
		for (int i = 0; i < json.length(); i++) {
			MainViewModel news = new MainViewModel();
			JSONObject json2 = (JSONObject) json.opt(i);

			try {
				news.setId(json2.getInt("id"));
			} catch (Exception e) {

			}

			try {
				// getString returns a string or throws, so Map is set whenever the key exists; a
				// missing key lands in the catch.
				if ((json2.getString("Map") != null)
						|| (!(json2.getString("Map").equals("")))) {
					news.setMap(json2.getString("Map"));
				}
			} catch (JSONException e) {

			}

			try {
				news.setFeatured(json2.getString("Featured"));
			} catch (Exception e) {

			}
			try {
				news.setLink(json2.getString("link"));
			} catch (Exception e) {

			}
			try {
				news.setTitle(json2.getString("Title"));
			} catch (Exception e) {

			}
			try {
				news.setHomeId(json2.getString("id"));
			} catch (Exception e) {

			}
			try {
				news.setType(json2.getString("Type"));
			} catch (Exception e) {

			}
			try {
				news.setValue(json2.getInt("value"));
			} catch (Exception e) {

			}
			try {
				news.setTimezone(json2.getString("timezone"));
			} catch (Exception e) {

			}
			try {
				news.setTitle(json2.getString("title"));
			} catch (Exception e) {

			}
			try {
				// datetimes and register go through getString and then parseInt, so a JSON number
				// such as 1400 becomes the text "1400" and parses, while text that is not an
				// integer leaves the field unset.
				news.setDatetimes(Integer.parseInt(json2.getString("datetimes")));
			} catch (Exception e) {

			}
			try {
				news.setThumb(json2.getString("thumb"));
			} catch (Exception e) {

			}
			try {
				news.setRegister(Integer.parseInt(json2.getString("register")));
			} catch (Exception e) {

			}
			try {
				news.setTickets(json2.getString("tickets"));
			} catch (Exception e) {

			}
			try {
				news.setEvent(json2.getBoolean("event"));
			} catch (Exception e) {

			}
			// The times are parsed in the default locale and time zone; a value that does not
			// match "yyyy-MM-dd HH:mm:ss" leaves the time unset.
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				news.setStarttime(format.parse(json2.getString("StartTime")));
			} catch (Exception e) {
			}
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				news.setEndtime(format.parse(json2.getString("EndTime")));
			} catch (Exception e) {
			}
			try {
				news.setNbgColor(json2.getString("NavigationBarColor"));
			} catch (Exception e) {

			}
			try {
				news.setNtxColor(json2.getString("NavigationBarTextColor"));
			} catch (Exception e) {

			}
			try {
				news.setTbgColor(json2.getString("TableHeaderColor"));
			} catch (Exception e) {

			}
			try {
				news.setTtxColor(json2.getString("TableHeaderTextColor"));
			} catch (Exception e) {

			}

			list.add(news);
		}
		return list;
	}

	/**
	 * Both exits return the same RssModel. On a JSON error its item list is never set, so callers
	 * get an empty model rather than null.
	 */
	public RssModel analyticJsonByPodest(String jsonstr) {
		RssModel rss = new RssModel();
		try {

			JSONObject json = new JSONObject(jsonstr);

			List<RssItemModel> list = new ArrayList<RssItemModel>();

			// A null or missing responseData, feed or entries is a JSON error.
			JSONObject respData = json.getJSONObject("responseData");
			JSONObject feed = respData.getJSONObject("feed");

			JSONArray array = feed.getJSONArray("entries");

			for (int b = 0; b < array.length(); b++) {
				JSONObject item = (JSONObject) array.opt(b);
				RssItemModel rssi = new RssItemModel();
				try {
					rssi.setTitle(item.getString("title"));
				} catch (Exception e) {

				}
				try {
					// The entry's "link" is stored as mp3guid.
					rssi.setMp3guid(item.getString("link"));
				} catch (Exception e) {

				}
				try {
					rssi.setAuthor(item.getString("author"));
				} catch (Exception e) {

				}
				try {
					// Parsed with the English locale so weekday and month names match whatever the
					// device language is; an unparseable value leaves dete null.
					SimpleDateFormat format = new SimpleDateFormat(
							"EEEE,dd MMMM yyyy hh:mm:ss", Locale.ENGLISH);
					Date dete = null;
					try {
						dete = format.parse(item.getString("publishedDate"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					SimpleDateFormat format2 = new SimpleDateFormat(
							"hh:mm a, EEEE dd MMMM", Locale.ENGLISH);
					String display;
					// format2 gives "hh:mm a, EEEE dd MMMM". For a morning time such as "09:30 AM,
					// " followed by the day and date, splitting on " AM" gives "09:30" and the
					// rest, producing "Posted 09:30am, " plus the rest. An afternoon time yields
					// one piece, so [1] throws and the catch redoes the split with " PM". If dete
					// is null, both attempts throw and the outer catch leaves pubDate unset.
					try {
						display = "Posted "
								+ format2.format(dete).split(" AM")[0] + "am"
								+ format2.format(dete).split(" AM")[1];
					} catch (Exception e) {
						display = "Posted "
								+ format2.format(dete).split(" PM")[0] + "pm"
								+ format2.format(dete).split(" PM")[1];

					}

					rssi.setPubDate(display);
				} catch (Exception e) {
				}
				list.add(rssi);
			}
			rss.setItem(list);
			return rss;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rss;
	}

	/**
	 * Every key is optional; ten fields go into each ArkClientModel, including the feed values
	 * rss, rss2 and rssImage and the video and podcast values.
	 */
	public List<ArkClientModel> analyticJsonByRss(String jsonstr) {
		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<ArkClientModel> list = new ArrayList<ArkClientModel>();

			for (int i = 0; i < json.length(); i++) {
				ArkClientModel Rss = new ArkClientModel();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Rss.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Rss.setName(json2.getString("name"));
				} catch (Exception e) {

				}
				try {
					Rss.setCity(json2.getString("city"));
				} catch (Exception e) {

				}
				try {
					Rss.setCountry(json2.getString("country"));
				} catch (Exception e) {

				}
				try {
					Rss.setLogo(json2.getString("logo"));
				} catch (Exception e) {

				}
				try {
					Rss.setVideo(json2.getString("video"));
				} catch (Exception e) {

				}
				try {
					Rss.setRss(json2.getString("rss"));
				} catch (Exception e) {

				}
				try {
					Rss.setRssImage(json2.getString("rssImage"));
				} catch (Exception e) {

				}
				try {
					Rss.setRss2(json2.getString("rss2"));
				} catch (Exception e) {

				}
				try {
					Rss.setPodcast(json2.getString("podcast"));
				} catch (Exception e) {

				}
				list.add(Rss);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Has three outcomes: a list of entries; an empty list when the string is not a JSON object or
	 * the responseData, feed or entries path is missing; and null only if the outer JSONException
	 * catch fires.
	 */
	public List<RssItemModel> analyticJsonByBlog(String jsonstr) {

		List<RssItemModel> list = new ArrayList<RssItemModel>();

		JSONObject obj = new JSONObject();

		try {
			JSONArray array = null;
			try {
				obj = new JSONObject(jsonstr);
				JSONObject d = obj.getJSONObject("responseData");
				JSONObject d2 = d.getJSONObject("feed");
				array = d2.getJSONArray("entries");
			} catch (Exception e) {
				// If any of responseData, feed or entries is missing, the list is empty.
				return list;
			}

			for (int i = 0; i < array.length(); i++) {
				RssItemModel rssi = new RssItemModel();
				// get(i) declares JSONException, which is why the outer try exists; within bounds
				// the call succeeds.
				JSONObject entry = (JSONObject) array.get(i);
				try {
					rssi.setTitle(entry.getString("title"));
				} catch (Exception e) {

				}
				try {
					rssi.setContent(entry.getString("contentSnippet"));
				} catch (Exception e) {

				}
				try {
					rssi.setLink(entry.getString("link"));
				} catch (Exception e) {

				}
				try {
					// publishedDate is stored as received, unlike analyticJsonByPodest, which
					// reformats it.
					rssi.setPubDate(entry.getString("publishedDate"));
				} catch (Exception e) {

				}
				list.add(rssi);
			}

			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Builds one string map per video with the keys id, title, thumbnail, duration, url and
	 * player. Despite its key, "duration" holds the "Posted ..." upload time, built as in
	 * analyticJsonByPodest from "upload_date" in "yyyy-MM-dd HH:mm:ss".
	 */
	public List<HashMap<String, String>> analyticJsonByvideo(String jsonstr) {

		JSONArray json = null;

		try {
			json = new JSONArray(jsonstr);
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < json.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject json2 = (JSONObject) json.opt(i);
				try {
					map.put("id", json2.getString("id"));
				} catch (Exception e) {

				}
				try {
					map.put("title", json2.getString("title"));
				} catch (Exception e) {

				}

				try {
					map.put("thumbnail",
							json2.getString("thumbnail_large"));
				} catch (Exception e) {

				}

				try {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date dete = null;
					try {
						dete = format.parse(json2.getString("upload_date"));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					SimpleDateFormat format2 = new SimpleDateFormat(
							"hh:mm a, EEEE dd MMMM", Locale.ENGLISH);
					String display;
					try {
						display = "Posted " + format2.format(dete).split(" AM")[0]
								+ "am" + format2.format(dete).split(" AM")[1];
					} catch (Exception e) {
						display = "Posted " + format2.format(dete).split(" PM")[0]
								+ "pm" + format2.format(dete).split(" PM")[1];

					}

					map.put("duration", display);
				} catch (Exception e) {

				}

				// mobile_url is preferred. The fallback getString runs inside the catch, so an
				// element with neither key throws a JSONException to the outer catch and the whole
				// method returns null.
				try {
					map.put("url", json2.getString("mobile_url"));
				} catch (Exception e) {
					map.put("url", json2.getString("url"));
				}

				try {
					// player is set to "webview" in every map.
					map.put("player", "webview");
				} catch (Exception e) {

				}

				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Each element gives a SocialModel with optional account strings and int counts for the three
	 * networks; id arrives as a string and is parsed.
	 */
	public List<SocialModel> analyticJsonBySocial(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<SocialModel> list = new ArrayList<SocialModel>();

			for (int i = 0; i < json.length(); i++) {
				SocialModel Social = new SocialModel();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Social.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Social.setFacebook(json2.getString("facebook"));
				} catch (Exception e) {

				}
				try {
					Social.setFacebookQty(json2.getInt("facebookQty"));
				} catch (Exception e) {

				}
				try {
					Social.setTwitter(json2.getString("twitter"));
				} catch (Exception e) {

				}
				try {
					Social.setTwitterQty(json2.getInt("twitterQty"));
				} catch (Exception e) {

				}
				try {
					Social.setInstagram(json2.getString("instagram"));
				} catch (Exception e) {

				}
				try {
					Social.setInstagramQty(json2.getInt("instagramQty"));
				} catch (Exception e) {

				}
				list.add(Social);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Expects an object whose "statuses" array holds status objects. The name and profile image
	 * come from each one's nested "user" object and the large image from its "media" object. A
	 * missing "statuses" returns null, while a missing per-item field is only logged.
	 */
	public List<RssItemModel> analyticJsonBySocialtwitter(String jsonstr) {

		JSONArray json = null;

		try {
			JSONObject j1 = new JSONObject(jsonstr);
			json = j1.getJSONArray("statuses");

			List<RssItemModel> list = new ArrayList<RssItemModel>();

			for (int i = 0; i < json.length(); i++) {
				JSONObject json2 = (JSONObject) json.opt(i);
				RssItemModel rssi = new RssItemModel();
				try {
					rssi.setTitle(json2.getJSONObject("user").getString("name"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					rssi.setDescription(json2.getString("text"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					rssi.setPubDate(json2.getString("created_at"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					rssi.setImgage(json2.getJSONObject("user").getString(
							"profile_image_url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					rssi.setImgagebig(json2.getJSONObject("media").getString(
							"expanded_url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(rssi);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Flattens comments: for each element of "data", every comment under its "comments" object's
	 * "data" array becomes one RssItemModel with created_time, the commenter's full_name and
	 * profile_picture. Two posts with two and one comments give three items, in order. Every key
	 * here is required, so one post without comments, or one comment missing a field, returns
	 * null.
	 */
	public RssModel analyticJsonBySocialinstagram(String jsonstr) {

		try {
			JSONObject json = null;
			JSONObject json2 = new JSONObject(jsonstr);
			RssModel rss = new RssModel();
			List<RssItemModel> list = new ArrayList<RssItemModel>();
			JSONArray arrtype = json2.getJSONArray("data");
			for (int i = 0; i < arrtype.length(); i++) {
				// json is reused as a cursor, first for the post and then for its comments object.
				json = (JSONObject) arrtype.opt(i);

				json = json.getJSONObject("comments");
				JSONArray arr2 = json.getJSONArray("data");
				for (int k = 0; k < arr2.length(); k++) {
					JSONObject obj1 = (JSONObject) arr2.opt(k);

					RssItemModel rs = new RssItemModel();
					rs.setPubDate(obj1.getString("created_time"));
					rs.setTitle(obj1.getJSONObject("from").getString(
							"full_name"));
					rs.setImgage(obj1.getJSONObject("from").getString(
							"profile_picture"));
					list.add(rs);
				}

			}
			try {
				rss.setItem(list);

				return rss;
			} catch (Exception e) {

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Every key is optional. message and title get two substitutions: "%20" becomes a space and
	 * "%2C" is dropped, so "Hello%20there%2C" becomes "Hello there". Other percent sequences stay
	 * as sent.
	 */
	public List<NotificationsModel> analyticJsonByNotifications(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<NotificationsModel> list = new ArrayList<NotificationsModel>();

			for (int i = 0; i < json.length(); i++) {
				NotificationsModel Notifications = new NotificationsModel();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Notifications
							.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Notifications.setMessage(json2.getString("message")
							.replace("%20", " ").replace("%2C", ""));
				} catch (Exception e) {

				}
				try {
					Notifications.setStatus(json2.getString("status"));
				} catch (Exception e) {

				}
				try {
					Notifications.setTitle(json2.getString("title")
							.replace("%20", " ").replace("%2C", ""));
				} catch (Exception e) {

				}
				try {
					// The time values are stored as the strings sent, with no date parsing.
					Notifications.setTime_created((json2
							.getString("time_created")));
				} catch (Exception e) {

				}
				try {

					Notifications.setSent_time(json2.getString("sent_time"));
				} catch (Exception e) {

				}
				try {
					Notifications.setSent_time_nice(json2
							.getString("sent_time_nice"));
				} catch (Exception e) {

				}
				try {
					Notifications.setDevice(json2.getString("device"));
				} catch (Exception e) {

				}
				try {
					Notifications.setBadge(json2.getString("badge"));
				} catch (Exception e) {

				}
				try {
					Notifications.setTarget(json2.getString("target"));
				} catch (Exception e) {

				}
				try {
					Notifications.setLink(json2.getString("link"));
				} catch (Exception e) {

				}
				list.add(Notifications);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Every key is optional and id arrives as a string; the "instagram" value is stored through
	 * setInts.
	 */
	public List<StaffModel> analyticJsonByStaff(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<StaffModel> list = new ArrayList<StaffModel>();

			for (int i = 0; i < json.length(); i++) {
				StaffModel Staff = new StaffModel();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Staff.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Staff.setName(json2.getString("name"));
				} catch (Exception e) {

				}
				try {
					Staff.setPosition(json2.getString("position"));
				} catch (Exception e) {

				}
				try {
					Staff.setPhone(json2.getString("phone"));
				} catch (Exception e) {

				}
				try {
					Staff.setEmail(json2.getString("email"));
				} catch (Exception e) {

				}
				try {
					Staff.setThumb(json2.getString("thumb"));
				} catch (Exception e) {

				}
				try {
					Staff.setBio(json2.getString("bio"));
				} catch (Exception e) {

				}
				try {
					Staff.setFacebook(json2.getString("facebook"));
				} catch (Exception e) {

				}
				try {
					Staff.setTwitter(json2.getString("twitter"));
				} catch (Exception e) {

				}
				try {
					Staff.setInts(json2.getString("instagram"));
				} catch (Exception e) {

				}
				try {
					Staff.setWebsiteLinks(json2.getString("websiteLinks"));
				} catch (Exception e) {

				}
				list.add(Staff);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Every key is optional; Price and SalePrice are read as doubles, Status as a boolean, and
	 * "Campus" is stored through setCampu.
	 */
	public List<Products> analyticJsonByProducts(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<Products> list = new ArrayList<Products>();

			for (int i = 0; i < json.length(); i++) {
				Products Products = new Products();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Products.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Products.setCampu(json2.getString("Campus"));
				} catch (Exception e) {

				}
				try {
					Products.setShortDescription(json2
							.getString("ShortDescription"));
				} catch (Exception e) {

				}
				try {
					Products.setLongDescription(json2
							.getString("LongDescription"));
				} catch (Exception e) {

				}
				try {
					Products.setImage(json2.getString("Image"));
				} catch (Exception e) {

				}
				try {
					Products.setPrice(json2.getDouble("Price"));
				} catch (Exception e) {

				}
				try {
					Products.setSalePrice(json2.getDouble("SalePrice"));
				} catch (Exception e) {

				}
				try {
					Products.setStatus(json2.getBoolean("Status"));
				} catch (Exception e) {

				}
				list.add(Products);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Parses only the first element and returns null only when the string is not a JSON array. An
	 * empty array gives a Products with nothing set, because opt(0) returns null and each field's
	 * catch absorbs the resulting NullPointerException.
	 */
	public Products analyticJsonByProductsItem(String jsonstr) {

		JSONArray json = null;
		Products Products = null;
		try {
			json = new JSONArray(jsonstr);

			Products = new Products();
			JSONObject json2 = (JSONObject) json.opt(0);

			try {
				Products.setId(Integer.parseInt(json2.getString("id")));
			} catch (Exception e) {
			}
			try {
				Products.setCampu(json2.getString("Campus"));
			} catch (Exception e) {

			}
			try {
				Products.setShortDescription(json2
						.getString("ShortDescription"));
			} catch (Exception e) {

			}
			try {
				Products.setLongDescription(json2.getString("LongDescription"));
			} catch (Exception e) {

			}
			try {
				Products.setImage(json2.getString("Image"));
			} catch (Exception e) {

			}
			try {
				Products.setPrice(json2.getDouble("Price"));
			} catch (Exception e) {

			}
			try {
				Products.setSalePrice(json2.getDouble("SalePrice"));
			} catch (Exception e) {

			}
			try {
				Products.setStatus(json2.getBoolean("Status"));
			} catch (Exception e) {

			}

		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return Products;

	}

	/**
	 * Every key is optional. id, FatherId, display_order and FatherTree are ints, passed through
	 * as sent with no ordering or tree building here.
	 */
	public List<Categories> analyticJsonByCategories(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<Categories> list = new ArrayList<Categories>();

			for (int i = 0; i < json.length(); i++) {
				Categories Categories = new Categories();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Categories.setId(json2.getInt("id"));
				} catch (Exception e) {
				}
				try {
					Categories.setName(json2.getString("Name"));
				} catch (Exception e) {

				}
				try {
					Categories.setStatus(json2.getBoolean("Status"));
				} catch (Exception e) {

				}
				try {
					Categories.setFatherId(json2.getInt("FatherId"));
				} catch (Exception e) {

				}
				try {
					Categories.setImage(json2.getString("Image"));
				} catch (Exception e) {

				}
				try {
					Categories.setDisplayorder(json2.getInt("display_order"));
				} catch (Exception e) {

				}

				try {
					Categories.setFatherTree(json2.getInt("FatherTree"));
				} catch (Exception e) {

				}
				list.add(Categories);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Every key is optional and id arrives as a string; lat and lng are read as doubles.
	 */
	public List<ContactModel> analyticJsonByContact(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);

			List<ContactModel> list = new ArrayList<ContactModel>();

			for (int i = 0; i < json.length(); i++) {
				ContactModel Contact = new ContactModel();
				JSONObject json2 = (JSONObject) json.opt(i);

				try {
					Contact.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					Contact.setTitle(json2.getString("title"));
				} catch (Exception e) {

				}
				try {
					// Combines street_address with state: "S" and "T" give "S, T". If either key
					// is missing the address stays unset, although state is still stored
					// separately below.
					Contact.setStreet_address(json2.getString("street_address")
							+ ", " + json2.getString("state"));
				} catch (Exception e) {

				}
				try {
					Contact.setPostcode(json2.getString("postcode"));
				} catch (Exception e) {

				}
				try {
					Contact.setState(json2.getString("state"));
				} catch (Exception e) {

				}
				try {
					Contact.setPhone(json2.getString("phone"));
				} catch (Exception e) {

				}
				try {
					Contact.setFacebook(json2.getString("Facebook"));
				} catch (Exception e) {

				}
				try {
					Contact.setTwitter(json2.getString("Twitter"));
				} catch (Exception e) {

				}
				try {
					Contact.setIns(json2.getString("Instagram"));
				} catch (Exception e) {

				}
				try {
					Contact.setImgurl(json2.getString("image_url"));
				} catch (Exception e) {

				}
				try {
					Contact.setStatus(json2.getString("status"));
				} catch (Exception e) {

				}
				try {
					Contact.setLat(json2.getDouble("lat"));
				} catch (Exception e) {

				}
				try {
					Contact.setLng(json2.getDouble("lng"));
				} catch (Exception e) {

				}
				try {
					Contact.setGeneral(json2.getString("general"));
				} catch (Exception e) {

				}
				try {
					Contact.setCampus_email(json2.getString("campus_email"));
				} catch (Exception e) {

				}
				try {
					Contact.setFee(json2.getString("fee"));
				} catch (Exception e) {

				}

				list.add(Contact);
			}
			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		// A reply that is not a campus array gives no campuses, as the screens' own catch does.
		return new ArrayList<ContactModel>();

	}

	public List<NewsModel> analyticJsonByNewsModels(String jsonstr) {
		if (jsonstr == null) {
			return null;
		}
		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			List<NewsModel> list = new ArrayList<NewsModel>();

			List<NewsModel> list1 = new ArrayList<NewsModel>();
			List<NewsModel> list2 = new ArrayList<NewsModel>();

			for (int i = 0; i < json.length(); i++) {
				NewsModel news = new NewsModel();
				JSONObject json2 = (JSONObject) json.opt(i);
				try {
					news.setId(Integer.parseInt(json2.getString("id")));
				} catch (Exception e) {
				}
				try {
					news.setTitle(json2.getString("title"));
				} catch (Exception e) {

				}
				try {
					// A missing or non-boolean "featured" counts as false, so every item falls
					// into one of the two groups below.
					if (json2.getBoolean("featured") == true) {
						news.setFeatured(true);
					} else {
						news.setFeatured(false);

					}
				} catch (Exception e) {
					news.setFeatured(false);

				}
				try {
					news.setDatetimes((Integer.parseInt(json2
							.getString("datetimes"))));
				} catch (Exception e) {

				}
				try {
					news.setThumb(json2.getString("thumb"));
				} catch (Exception e) {

				}

				try {
					// getDatetimes() holds seconds; multiplying by 1000L before the int can
					// overflow gives milliseconds, e.g. 1400000000 becomes 1400000000000.
					long longtime = news.getDatetimes() * 1000L;
					Date date = new Date(longtime);
					news.setMysqldates(date);
				} catch (Exception e2) {

				}
				try {
					news.setMsg(json2.getString("msg"));
				} catch (Exception e) {

				}
				try {
					news.setLink(json2.getString("link"));
				} catch (Exception e) {

				}
				try {
					news.setFile_type(json2.getString("file_type"));
				} catch (Exception e) {

				}
				try {
					news.setBlurb(json2.getString("blurb"));
				} catch (Exception e) {

				}

				try {
					news.setFile(json2.getString("file"));
				} catch (Exception e) {

				}

				// featured items are listed first
				if (news.isFeatured()) {
					list1.add(news);

				} else {
					list2.add(news);
				}

			}
			// Each group keeps server order: for [A, B*, C, D*], where starred items are featured,
			// the result is [B, D, A, C].
			list.addAll(list1);
			list.addAll(list2);

			return list;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}

	/**
	 * Every key is optional. Date, the team names and both scores stay strings, and lat and lng
	 * are doubles.
	 */
	public List<FixtureEmenty> analyticJsonByFixtureModels(String jsonstr) {
		List<FixtureEmenty> list = new ArrayList<FixtureEmenty>();

		// A null input, or a string that is not a JSON array, returns null.
		if (jsonstr == null) {
			return null;
		}

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		// An empty array gives an empty list, not null.
		for (int i = 0; i < json.length(); i++) {
			FixtureEmenty FixtureEmenty = new FixtureEmenty();
			JSONObject json2 = (JSONObject) json.opt(i);

			try {
				FixtureEmenty.setId(Integer.parseInt(json2.getString("id")));
			} catch (Exception e) {
			}

			try {
				FixtureEmenty.setDate(json2.getString("Date"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setTitle(json2.getString("Title"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setLat(json2.getDouble("lat"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setLng(json2.getDouble("lng"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setLocation(json2.getString("Location"));
			} catch (Exception e) {

			}

			try {
				FixtureEmenty.setPublish(json2.getString("Publish"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setHomeTeam(json2.getString("HomeTeam"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setAwayTeam(json2.getString("AwayTeam"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setVenue(json2.getString("Venue"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setHomeTeamScores(json2
						.getString("HomeTeamScores"));
			} catch (Exception e) {

			}

			try {
				FixtureEmenty.setAwayTeamScores(json2
						.getString("AwayTeamScores"));
			} catch (Exception e) {

			}
			try {
				FixtureEmenty.setBye(json2.getString("bye"));
			} catch (Exception e) {

			}

			list.add(FixtureEmenty);
		}
		return list;
	}

	/**
	 * Folds the whole array into one NewsDetailModel: each element overwrites the fields it
	 * carries, so with several elements the last value of each key wins. An empty array gives a
	 * model with nothing set, and null comes back only when the string is not a JSON array.
	 */
	public NewsDetailModel analyticJsonByNewsDetailModels(String jsonstr) {

		JSONArray json = null;
		try {
			json = new JSONArray(jsonstr);
			NewsDetailModel news = new NewsDetailModel();
			for (int i = 0; i < json.length(); i++) {

				JSONObject json2 = (JSONObject) json.opt(i);
				try {
					news.setTitle(json2.getString("title"));
				} catch (Exception e) {

				}
				try {
					news.setDatetimes((Integer.parseInt(json2
							.getString("datetimes"))));
				} catch (Exception e) {

				}
				try {
					news.setThumb(json2.getString("thumb"));
				} catch (Exception e) {

				}
				try {
					// "mysqldates" uses the "dd-MM-yyyy HH:mm" layout in the default locale and
					// time zone, unlike the layouts read in analyticJsonByMainViewModels.
					SimpleDateFormat format = new SimpleDateFormat(
							"dd-MM-yyyy HH:mm");
					news.setMysqldates(format.parse(json2
							.getString("mysqldates")));
				} catch (Exception e) {

				}
				try {
					news.setMsg(json2.getString("msg"));
				} catch (Exception e) {

				}
				try {
					// file_url and file are separate keys, and file_type is stored through
					// setFiletype.
					news.setFile_url(json2.getString("file_url"));
				} catch (Exception e) {

				}

				try {
					news.setFile(json2.getString("file"));
				} catch (Exception e) {

				}
				try {
					news.setFiletype(json2.getString("file_type"));
				} catch (Exception e) {

				}
			}
			return news;
		} catch (JSONException e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {

			}
		}
		return null;

	}
}
