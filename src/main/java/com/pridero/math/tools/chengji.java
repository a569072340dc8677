/*
 * Keeps, in memory, a list of score records grouped by CID with one entry per UID, and mirrors
 * that list to an XML file on storage. The constructor rebuilds mainCJ from the file using the
 * inner SAX handler. addCJ merges one score and then rewrites the whole file. getCJ, getCJarray
 * and fenTongji only read mainCJ. tmpC, tmpU and tmpU_list are shared with the handler and hold
 * the element being parsed.
 */
package com.pridero.math.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

// 成绩文件存储类

public class chengji implements Serializable{
	
	public static final String file_CJ="/chengji";
	public static final String file_CJ_temp="/chengjitemp";
	
	List<cjINFO> mainCJ=new ArrayList<cjINFO>();
	
	cjINFO tmpC;
	cj_u_INFO tmpU;
	
	List<cj_u_INFO> tmpU_list;
	
	
	List<String> my_SDlist;
	
	public chengji(List<String> cmdpath){
		my_SDlist=cmdpath;
		
		LoadCJfile();
		
	}
	
	
	public float GetZongfen(int v){
		
		
		
		return 0;
	}
	
	
	
	// 添加成绩
	public void addCJ(String CID,String UID,String CJ){
		// CJ must look like "score@8@info". A string without the separator, or with nothing after
		// it, throws ArrayIndexOutOfBoundsException. A non-numeric score throws
		// NumberFormatException. Both happen before mainCJ changes.
		String[] tmpCut=CJ.split("@8@");
		float u_value=Float.parseFloat(tmpCut[0]);
		String u_info=tmpCut[1];
		
		List<cj_u_INFO> list1  =new ArrayList<>();
		
		
		if(mainCJ.size()>0){
			
			// m records how far the match got: -1 means no CID record, 2 means the CID was found
			// but not the UID, and 3 means both were found.
			int m=-1;
			
			for(int i=0;i<mainCJ.size();i++){
				// 已有准考证CID这条记录
				if(mainCJ.get(i).cid.equals(CID)){
					m=2;
					
					List<cj_u_INFO> tmp_u_cj_list=mainCJ.get(i).ulist;
					
					for(int j=0;j<tmp_u_cj_list.size();j++){
						// 已有CID@UID的记录
						if(tmp_u_cj_list.get(j).uid.equals(UID)){
							m=3;
							// 比较大小 写入成绩
							if(u_value>tmp_u_cj_list.get(j).value){
								mainCJ.get(i).ulist.get(j).value=u_value;
								mainCJ.get(i).ulist.get(j).info=u_info;
							}
						}
					}
					
					// 添加一条新的CID@UID
					if(m==2){
						mainCJ.get(i).ulist.add(new cj_u_INFO(UID, u_value, u_info));
					}
					
				}
			
			}
			
			// The new record's value is set from this first score; later calls for the same CID do
			// not touch it.
			if(m==-1){
				list1.add(new cj_u_INFO(UID, u_value, u_info));		
				mainCJ.add(new cjINFO(CID, u_value, list1));
			}
			
		}else{
			list1.add(new cj_u_INFO(UID, u_value, u_info));		
			mainCJ.add(new cjINFO(CID, u_value, list1));
			
		}
		
		
		
		
		// Every call rewrites the file. A write error surfaces as a RuntimeException after mainCJ
		// has already changed.
		WriteCJfile();
	}
	
	
	
	// 取分数  
	public cj_u_INFO getCJ(String CID,String UID){
	
		// Returns the stored entry itself, or null when the CID or the UID is absent.
		cj_u_INFO get_u_cj=null;
		
		for(int i=0;i<mainCJ.size();i++){
			// 已有准考证CID这条记录
			if(mainCJ.get(i).cid.equals(CID)){
				
				List<cj_u_INFO> tmp_u_cj_list=mainCJ.get(i).ulist;
				
				for(int j=0;j<tmp_u_cj_list.size();j++){
					// 已有CID@UID的记录
					if(tmp_u_cj_list.get(j).uid.equals(UID)){
						get_u_cj=tmp_u_cj_list.get(j);
					}
				}
				
			}
		
		}
		
		
		return get_u_cj;
	}
	
	
	
	public List<cj_u_INFO> getCJarray(String CID){
		// Starts as an empty list, so callers never get null. When the CID exists, the record's
		// own ulist is returned, so changing it changes mainCJ.
		List<cj_u_INFO> tmp_u_cj_list=new ArrayList<cj_u_INFO>();
		
		for(int i=0;i<mainCJ.size();i++){
			// 已有准考证CID这条记录
			if(mainCJ.get(i).cid.equals(CID)){
				tmp_u_cj_list=mainCJ.get(i).ulist;
			}
		}
		
		return tmp_u_cj_list;
		
	}
	
	
	
	
	//   分团统计
	public float fenTongji(String CID,int ucount){
		
		List<cj_u_INFO> tmp_u_cj_list=getCJarray(CID);
		
		// Adds each value divided by ucount. With 80 and 90 and ucount 2 the result is 40 + 45 =
		// 85. An unknown CID gives 0. A ucount of 0 gives Infinity or NaN through float division.
		float cj_all=0;
		
		if(tmp_u_cj_list!=null){
			for(int i=0;i<tmp_u_cj_list.size();i++){
				cj_all+=(tmp_u_cj_list.get(i).value/ucount);
			}
		}
		
		return cj_all;
	}
	
	
	
	
	
	

	
	public class cjINFO implements Serializable{
		String cid;	
		float value;
		List<cj_u_INFO> ulist;
		
		public cjINFO(String CID,float CValue,List<cj_u_INFO> Clist){
			cid=CID;
			value=CValue;
			ulist=Clist;
		}
		
	}
	
	
	public class cj_u_INFO implements Serializable{
		public String uid;	
		public float value;
		public String info;
		public cj_u_INFO(String UID,float CValue,String Uinfo){
			uid=UID;
			value=CValue;
			info=Uinfo;
		}
		
	}
	
	
	
	/**
	 * Uses the no-argument constructor, so chengji must be created on a thread with a Looper. It
	 * receives msg_LoadCJ_ok once parsing reaches the end of m.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(Thread.currentThread().isInterrupted()){
				return;
			}
			switch(msg.what){
				case msg_LoadCJ_ok:
					
					
					
					break;
				
			}
		}
	};
	
	
	
	
	
	
	
	
	
	
	
	
	private void WriteCJfile(){
		// Writes an m root with one c element per CID, each holding u children. This is the same
		// layout that XMLContentHandler reads back.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag("", "m");
			
			for(int i=0;i<mainCJ.size();i++){
				serializer.startTag("", "c");
				serializer.attribute("", "id", String.valueOf(mainCJ.get(i).cid));
				serializer.attribute("", "val", String.valueOf(mainCJ.get(i).value));
				for(int j=0;j<mainCJ.get(i).ulist.size();j++){
					serializer.startTag("", "u");
					serializer.attribute("", "id", String.valueOf(mainCJ.get(i).ulist.get(j).uid));
					serializer.attribute("", "val", String.valueOf(mainCJ.get(i).ulist.get(j).value));
					serializer.attribute("", "inf",  mainCJ.get(i).ulist.get(j).info);
					serializer.endTag("", "u");
				}
				serializer.endTag("", "c");
			}
			
			
			serializer.endTag("", "m");
			serializer.endDocument();
			
			OutputStream os =new FileOutputStream(canshu.GetWriteSdCard(my_SDlist, 1)+file_CJ);
			try {
				os.write(writer.toString().getBytes());
			} finally {
				os.close();
			}
			
			
			
		} catch (Exception e) {
			throw new RuntimeException(e); 
		}
	}
	
	
	
	
	
	
	
	
	
	// 读取成绩文件
	private void LoadCJfile(){
		// With no file, mainCJ stays empty. Parse errors are logged and swallowed, and any c
		// records completed before the error are kept.
		if(canshu.CheckFilePath(file_CJ,my_SDlist)!=""){
			try {
				// Namespace awareness makes the parser fill the localName argument that the
				// handler compares; without it, localName may be empty.
				SAXParserFactory spf = SAXParserFactory.newInstance(); spf.setNamespaceAware(true);
				SAXParser saxParser = spf.newSAXParser();
				XMLContentHandler handler = new XMLContentHandler();
				saxParser.parse(canshu.LoadFileToStream(my_SDlist,file_CJ), handler);
		
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("url", "load chengji file false!");
			}
		}
		
	}
	
	
	private static final int msg_LoadCJ_ok=101;
	
	
	// 内部SAX解析类
	public class XMLContentHandler extends DefaultHandler {
		
		
		@Override
		public void startDocument() throws SAXException {
			
			
		}

		
		
		@Override
		public void startElement(String nsUri, String localN, String name, Attributes atts) throws SAXException {
			if (localN.equals("c")) {
				tmpU_list=new ArrayList<cj_u_INFO>();
				tmpC=new cjINFO(atts.getValue("id"),Float.parseFloat(atts.getValue("val")),null);
				
			} else if (localN.equals("u")) {
				tmpU=new cj_u_INFO(atts.getValue("id"),Float.parseFloat(atts.getValue("val")),atts.getValue("inf"));
			}

		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {

		}

		
		
		
		@Override
		public void endElement(String namespaceUri, String localN, String name) throws SAXException {
			
			if (localN.equals("c")) {
				tmpC.ulist=tmpU_list;
				mainCJ.add(tmpC);
				tmpU_list=null;
			}else if(localN.equals("u")){
				// Relies on u being nested in c. A stray u finds tmpU_list null, and the resulting
				// exception aborts the parse.
				tmpU_list.add(tmpU);
			}else if(localN.equals("m")){
				Message msg=new Message();
				msg.what=msg_LoadCJ_ok;
				handler.sendMessage(msg);
			}

		}

	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
}
