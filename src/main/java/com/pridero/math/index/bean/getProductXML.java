/*
 * Parses a product XML stream with SAX inside the constructor, adding one ProINFO for every "c"
 * element from its id, name, jia and info attributes. When an "m" element closes, message 18 is
 * sent to the supplied Handler. The parse runs on the calling thread, so ProductArray is complete
 * once the constructor returns.
 */
package com.pridero.math.index.bean;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class getProductXML implements Serializable {

    Handler handlerToMain;

    public List<ProINFO> ProductArray;
    public class ProINFO implements Serializable {

        public String pid;
        public String pname;
        public int pjiage;
        public String pinfo;

        public ProINFO(String id,String name,String jiage,String info)
        {
            this.pid=id;
            this.pname=name;
            // A null or non-numeric "jia" throws NumberFormatException. That leaves startElement
            // and ends the parse in the constructor's catch, keeping the products added so far.
            this.pjiage = Integer.valueOf(jiage);
            this.pinfo=info;
        }
    }

    public  getProductXML(InputStream xmlData,Handler h1)
    {

        handlerToMain=h1;
        ProductArray = new ArrayList<ProINFO>();
        try {
            // Namespace awareness makes the parser fill localName, which both callbacks compare
            // against.
            SAXParserFactory spf = SAXParserFactory.newInstance(); spf.setNamespaceAware(true);
            SAXParser saxParser = spf.newSAXParser();
            XMLContentHandler handler = new XMLContentHandler();
            saxParser.parse(xmlData, handler);
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d("url","load product xml false!");
        }

    }

    public class XMLContentHandler extends DefaultHandler
    {
        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
            if(localName.equals("c"))
            {
                ProductArray.add(new ProINFO(atts.getValue("id"),atts.getValue("name"),atts.getValue("jia"),atts.getValue("info")));
            }
        }
        // 解析完成后通知主线程
        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            if (localName.equals("m")) {

                Message msg2 = new Message();
                msg2.what = 18;
                // If the Handler belongs to the thread running this constructor, the message is
                // handled only after the constructor returns.
                handlerToMain.sendMessage(msg2);
                Log.i("开始", "发送解析完成的消息msg_proINFO_XML_ok");
            }
        }
    }
}
