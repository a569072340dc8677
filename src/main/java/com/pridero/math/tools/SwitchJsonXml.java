package com.pridero.math.tools;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Converts between a fixed JSON shape {"m":{"c":[{"id","val","u":[{"id","val","inf"}]}]}} and the
 * matching XML document <m><c id val><u id val inf/></c></m>. parseJson escapes attribute text so
 * that the produced XML parses, and parseXML reads exactly the element layout that parseJson
 * writes back into the same JSON shape.
 */
public class SwitchJsonXml {
	public static String parseJson(String jsonStr) {
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>").append("<m>");
		// On a JSONException, everything appended so far is kept and "</m>" is still added, so the
		// result can hold only part of the data.
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject mObject = json.getJSONObject("m");
			JSONArray array = mObject.getJSONArray("c");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String id = escapeXml(object.getString("id"));
				String val = escapeXml(object.getString("val"));
				builder.append(String.format("<c id=\"%s\" val=\"%s\">", id, val));
				JSONArray uArray = object.getJSONArray("u");
				for (int j = 0; j < uArray.length(); j++) {
					JSONObject uObject = uArray.getJSONObject(j);
					String uid = escapeXml(uObject.getString("id"));
					String uval = escapeXml(uObject.getString("val"));
					String inf = escapeXml(uObject.getString("inf"));
					// inf is written in single quotes, and escapeXml also replaces the apostrophe,
					// so the value cannot end the attribute early.
					builder.append(String.format("<u id=\"%s\" val=\"%s\" inf='%s' />", uid, uval, inf));
				}
				builder.append("</c>");
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		builder.append("</m>");
		return builder.toString();
	}

	// 转义属性值中的 XML 特殊字符
	private static String escapeXml(String text) {
		// "&" is replaced first, so the entities added afterwards are not escaped again. Example:
		// "a<b" becomes "a&lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String parseXML(String xml) {
		String result;
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		// 不展开实体引用
		factory.setExpandEntityReferences(false);
		try {
			InputStream input = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(input);
			Element root = document.getDocumentElement();
			NodeList nodeList = root.getChildNodes();
			JSONObject global = new JSONObject();
			JSONObject mDic = new JSONObject();
			JSONArray cArr = new JSONArray();

			// Every child of the root is cast to Element, so the input must contain no text or
			// whitespace between elements. Any such node makes the cast throw, and the method
			// returns "". Output from parseJson has no such nodes.
			for (int i = 0; i < nodeList.getLength(); i++) {
				JSONObject cDic = new JSONObject();
				JSONArray uArr = new JSONArray();
				Element cNode = (Element) nodeList.item(i);
				// getAttribute returns an empty string for a missing attribute, so absent values
				// become "" instead of being left out.
				cDic.put("id", cNode.getAttribute("id"));
				cDic.put("val", cNode.getAttribute("val"));
				NodeList uNodes = cNode.getChildNodes();
				for (int j = 0; j < uNodes.getLength(); j++) {
					JSONObject uDic = new JSONObject();
					Element uNode = (Element) uNodes.item(j);
					uDic.put("id", uNode.getAttribute("id"));
					uDic.put("val", uNode.getAttribute("val"));
					uDic.put("inf", uNode.getAttribute("inf"));
					uArr.put(uDic);
				}
				cDic.put("u", uArr);
				cArr.put(cDic);
			}
			mDic.put("c", cArr);
			global.put("m", mDic);
			result = global.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
}
