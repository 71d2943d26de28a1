/*
 * Turns server JSON strings into the app's beans through static methods. Each list method parses a
 * root object, reads one named array and adds a bean per element as it goes. A JSONException is
 * printed and the list built so far is returned, so a missing field in the third element yields
 * the first two. isSuccess and getFavId read a result field that is either "true" or
 * pipe-separated like "true|42". The private helpers at the end return an empty string, false or
 * an empty array instead of throwing.
 */
package com.selvabex.json;

import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.app.attennew.bean.LeaveType;
import com.selvabex.app.news.AdminNews;
import com.selvabex.app.notice.bean.NoticeDetail;
import com.selvabex.app.notice.bean.ReadState;
import com.selvabex.app.school.beans.NewsComment;
import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.app.school.beans.SchoolClass;
import com.selvabex.app.school.beans.SchoolGrade;
import com.selvabex.app.work.beans.HomeWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析库
 */
public class JsonParser {


	public static List<NewsComment> getNewsCommentList(String json) {
		List<NewsComment> newsCommentList = new ArrayList<NewsComment>();
		try {
			// Expects {"repinfo":[...]} where every item has content, date, id, ip and name.
			JSONArray repinfoArray = new JSONObject(json).getJSONArray("repinfo");
			for (int index = 0; index < repinfoArray.length(); index++) {
				JSONObject repinfo = repinfoArray.getJSONObject(index);
				NewsComment newsComment = new NewsComment(repinfo.getString("content"), repinfo.getString("date"),
						repinfo.getString("id"), repinfo.getString("ip"), repinfo.getString("name"));
				newsCommentList.add(newsComment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsCommentList;
	}

	/**
	 * Walks three levels: classmenu grades, their classinfo classes and each class's classsitemenu
	 * menus. Every SchoolClass also carries its grade's id and name.
	 */
	public static List<SchoolGrade> getSchoolGradeList(String json) {
		List<SchoolGrade> schoolGradeList = new ArrayList<SchoolGrade>();

		try {
			JSONArray gradeArray = new JSONObject(json).getJSONArray("classmenu");

			for (int gradeIndex = 0; gradeIndex < gradeArray.length(); gradeIndex++) {
				JSONObject grade = gradeArray.getJSONObject(gradeIndex);
				String gradeid = grade.getString("gradeid");
				String gradename = grade.getString("gradename");
				JSONArray classinfoArray = grade.getJSONArray("classinfo");
				List<SchoolClass> schoolClassList = new ArrayList<SchoolClass>();
				for (int classIndex = 0; classIndex < classinfoArray.length(); classIndex++) {
					JSONObject classinfo = classinfoArray.getJSONObject(classIndex);
					String classid = classinfo.getString("classid");
					String classname = classinfo.getString("classname");
					JSONArray classsitemenuArray = classinfo.getJSONArray("classsitemenu");
					List<NewsMenu> classsitemenuList = new ArrayList<NewsMenu>();
					for (int menuIndex = 0; menuIndex < classsitemenuArray.length(); menuIndex++) {
						JSONObject classsitemenu = classsitemenuArray.getJSONObject(menuIndex);
						String menuid = classsitemenu.getString("menuid");
						String nmenuname = classsitemenu.getString("nmenuname");
						NewsMenu newsMenu = new NewsMenu(menuid, nmenuname);
						// The flag is set here as the string "true", while getAdminNewsMenuList
						// reads islast from the JSON.
						newsMenu.setIslast("true");
						classsitemenuList.add(newsMenu);
					}
					SchoolClass schoolClass = new SchoolClass(classid, classname, gradeid, gradename, classsitemenuList);
					schoolClassList.add(schoolClass);
				}
				// A grade is added only after all its classes parse, so an error inside one class
				// drops that whole grade and every later one.
				SchoolGrade schoolGrade = new SchoolGrade(gradeid, gradename, schoolClassList);
				schoolGradeList.add(schoolGrade);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolGradeList;
	}

	public static List<NewsMenu> getNewsMenuList(String json) {
		List<NewsMenu> newsMenuList = new ArrayList<NewsMenu>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray websitemenuArray = obj.getJSONArray("websitemenu");
			for (int menuIndex = 0; menuIndex < websitemenuArray.length(); menuIndex++) {
				JSONObject websitemenu = websitemenuArray.getJSONObject(menuIndex);
				NewsMenu newsMenu = new NewsMenu(websitemenu.getString("programa_id"),
						websitemenu.getString("programa_name"));
				newsMenuList.add(newsMenu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsMenuList;
	}

	/**
	 * Works like getNewsMenuList but also reads islast and one level of children; each child is
	 * built with a null child list.
	 */
	public static List<NewsMenu> getAdminNewsMenuList(String json) {
		List<NewsMenu> newsMenuList = new ArrayList<NewsMenu>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray websitemenuArray = obj.getJSONArray("websitemenu");
			for (int menuIndex = 0; menuIndex < websitemenuArray.length(); menuIndex++) {
				JSONObject websitemenu = websitemenuArray.getJSONObject(menuIndex);
				String programa_id=websitemenu.getString("programa_id");
				String programa_name=websitemenu.getString("programa_name");
				String islast = websitemenu.getString("islast");
				JSONArray childArray=null;
				try {
					// The child array key is Websitemenu2; a missing key or a non-array value is
					// caught and replaced by an empty array, so that menu gets no children.
					childArray=websitemenu.getJSONArray("Websitemenu2");
				} catch (Exception e) {
					childArray=new JSONArray();
				}
				List<NewsMenu> child=new ArrayList<NewsMenu>();
				for (int i = 0; i < childArray.length(); i++) {
					JSONObject object =childArray.getJSONObject(i);
					NewsMenu menu = new NewsMenu(object.getString("programa_id"), object.getString("programa_name"), object.getString("islast"), null);
					child.add(menu);
				}
				NewsMenu newsMenu = new NewsMenu(programa_id, programa_name, islast,child);
				newsMenuList.add(newsMenu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsMenuList;
	}

	/**
	 * Returns the text after the first "|" in result, e.g. "true|42" gives "42". A JSON error or
	 * a result without "|" gives "".
	 */
	public static String getFavId(String json) {
		String result="";
		try {
			JSONObject obj = new JSONObject(json);
			String resultLine = obj.getString("result");
			// The pipe is escaped because split takes a regex, where a bare | matches the empty
			// string and would split between every character.
			String[] resultArray = resultLine.split("\\|");
			// "true|42|x" also gives "42", since only index 1 is kept.
			if (resultArray.length > 1)
				result = resultArray[1];
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Accepts three forms: the raw text true, {"result":"true"}, or a result whose part before the
	 * first pipe is true, so "true|7" passes and "false|no" fails. A missing result gives false
	 * through the JSONException handler, and a null json throws NullPointerException at the first
	 * check.
	 */
	public static boolean isSuccess(String json) {

		try {
			if (json.equals("true")) {
				return true;
			} else {
				JSONObject obj = new JSONObject(json);
				String result = obj.getString("result");

				if (result.equals("true")) {
					return true;
				} else {
					String[] results = result.split("\\|");
					// An empty result splits to one empty string, so results[0] exists and the
					// answer is false.
					return results[0].equals("true") ? true : false;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads kqtype items, each with typeid and typename.
	 */
	public static List<LeaveType> getLeaveTypeList(String json) {
		List<LeaveType> leaveTypeList = new ArrayList<LeaveType>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray kqtypeArray = obj.getJSONArray("kqtype");
		
			for (int index = 0; index < kqtypeArray.length(); index++) {
				JSONObject kqtype = kqtypeArray.getJSONObject(index);
				LeaveType leaveType = new LeaveType(kqtype.getString("typeid"), kqtype.getString("typename"));
				leaveTypeList.add(leaveType);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return leaveTypeList;
	}
	/**
	 * Reads noticestate items, each with id, name and status.
	 */
	public static List<ReadState> getReadStateList(String json) {
		List<ReadState> readStateList = new ArrayList<ReadState>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray newsdataArray = obj.getJSONArray("noticestate");

			for (int index = 0; index < newsdataArray.length(); index++) {
				JSONObject newsdata = newsdataArray.getJSONObject(index);
				ReadState readState = new ReadState(newsdata.getString("id"), newsdata.getString("name"), newsdata.getString("status"));
				readStateList.add(readState);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readStateList;
	}

	public static List<SchoolNews> getSchoolNewsList(String json) {
		List<SchoolNews> schoolNewsList = new ArrayList<SchoolNews>();
		SchoolNews schoolNews;
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray newsArray = obj.getJSONArray("news");
			for (int i = 0; i < newsArray.length(); i++) {
				JSONObject news = newsArray.getJSONObject(i);
				// Backslashes are removed from the decoded image path, so img\/a.jpg becomes
				// img/a.jpg.
				schoolNews = new SchoolNews(news.getString("newslist_image").replace("\\", ""), news.getString("newslist_head"),news.getString("newslist_point"), news.getString("newslist_time"), news.getString("news_info_detailed"));
				// The id is the text after the first "=" in news_info_detailed: "detail?id=15"
				// gives "15" and "id=15&t=2" gives "15&t". With no "=", index 1 throws
				// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
				schoolNews.setNews_id(news.getString("news_info_detailed").split("=")[1]);
				schoolNewsList.add(schoolNews);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolNewsList;
	}
	
	public static List<AdminNews> getAdminNewsList(String json) {
		List<AdminNews> adminNewsList = new ArrayList<AdminNews>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray newsdataArray = obj.getJSONArray("Newsdata");

			for (int index = 0; index < newsdataArray.length(); index++) {
				JSONObject newsdata = newsdataArray.getJSONObject(index);
				// The url gets the same backslash removal as the school news image path.
				AdminNews adminNews = new AdminNews(newsdata.getString("id"), newsdata.getString("date"), newsdata.getString("status"), newsdata.getString("title"), newsdata.getString("url").replace("\\", ""));
				adminNewsList.add(adminNews);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adminNewsList;
	}

	/**
	 * A missing images key or a parse error returns a NoticeDetail whose images were never set,
	 * while an empty string gives an empty list.
	 */
	public static NoticeDetail getReceiveNoticeicon(String json){
		NoticeDetail noticeicon=new NoticeDetail();
		List<String> list=new ArrayList<String>();
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			// getString on an array value returns its JSON text, which is never empty, so an array
			// reaches the else branch.
			if(obj.getString("images").equals("")){
				noticeicon.setImages(list);
			}else{
				JSONArray array=obj.getJSONArray("images");
				for(int i=0;i<array.length();i++){
					list.add(array.getString(i));
				}
				noticeicon.setImages(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return noticeicon;
	}
	
	public static String getErrorCode(String json){
		try {
			JSONObject obj = new JSONObject(json);
			return obj.getString("error_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any parse failure or a missing error_code gives this fixed fallback message in place of
		// a code.
		return "网络错误！";
	}
	/**
	 * Expects {"homework":[...]} with title, content, name, date and classname in every item.
	 */
	public static List<HomeWork> getHomeWorkList(String json) {
		List<HomeWork> homeWorkList = new ArrayList<HomeWork>();
		try {
			JSONArray homeworkArray = new JSONObject(json).getJSONArray("homework");
			for (int index = 0; index < homeworkArray.length(); index++) {
				JSONObject homework = homeworkArray.getJSONObject(index);
				homeWorkList.add(new HomeWork(homework.getString("title"), homework.getString("content"),
						homework.getString("name"), homework.getString("date"), homework.getString("classname")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homeWorkList;
	}
//=========================================私有方法==============================================
	private static String getString(JSONObject obj, String key) {
		// Any exception, including a missing key, leaves the empty string.
		String result = "";
		try {
			result = obj.getString(key);
		} catch (Exception e) {
		}
		return result;
	}

	private static boolean getBoolean(JSONObject obj, String key) {
		boolean result = false;
		try {
			// getString turns a JSON boolean true into "true", so both true and "true" give true;
			// any other value or a missing key gives false.
			result = obj.getString(key).equals("true")?true:false;
		} catch (Exception e) {
		}
		return result;
	}
	
	private static JSONArray getJSONArray(JSONObject obj, String key) {
		// Starts empty, so a missing key or a non-array value returns an empty array, never null.
		JSONArray result = new JSONArray();
		try {
			result = obj.getJSONArray(key);
		} catch (Exception e) {
		}
		return result;
	}
	
}
