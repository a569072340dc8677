/*
 * Starts downloads and uploads through HttpRequestTool and forwards each callback to a caller's
 * Handler as a numbered message via UIUtils.handleMSG. Package and unit downloads fetch a zip key
 * into the writable card folder, with an /Osstemp path passed alongside. Score sync either reads
 * local /chengji, turns its XML into JSON and uploads it, or downloads JSON, turns it into XML and
 * overwrites /chengji. The /chengjitemp file acts as a marker: the upload runs only while it
 * exists, and it is deleted after a successful upload. Results reach the caller only through the
 * Handler.
 */
package com.pridero.math.tools;

import android.os.Handler;

import com.pridero.math.global.ProjectInfo;

public class HttpRequestCenter {

    public static void downloadTaoCan(final String lessonId, final Handler handler){
        // The card lookup of /Osstemp/lessonId and the same relative path are both passed to
        // OssDownloadFile, e.g. lesson "L1" fetches key "L1/mod.zip" into the writable card folder
        // plus "/L1".
        String oldVerFile = canshu.CheckFilePath("/Osstemp/"+lessonId, SingleInstance.getInstance().getSdCardsList()); //临时文件
        String toPath = "/Osstemp/"+lessonId;
        String key = lessonId+"/mod.zip"; //key
        HttpRequestTool.OssDownloadFile(key, canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/"+lessonId,1, oldVerFile, toPath, new HttpRequestTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                // Message codes for both downloads: 4 on success, 6 with text on no update, 5 with
                // text on failure, 7 with the progress value.
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String errStr) {
                UIUtils.handleMSG(handler, 6, errStr);
            }

            @Override
            public void httpFailure(String str) {
                UIUtils.handleMSG(handler, 5, str);
            }
            @Override
            public void httpProgress(int fProgress) {
                UIUtils.handleMSG(handler, 7,fProgress);
            }
        });
    }

    public static void downloadUnit(final String unitId, final String taoCanId, final Handler handler ){
        // Same flow as downloadTaoCan keyed by package and unit, e.g. taoCanId "T" and unitId "U"
        // give key "T/U.zip", target folder ".../T/abb/U" and temp path "/Osstemp/T_U".
        String oldVerFile = canshu.CheckFilePath("/Osstemp/"+taoCanId+"_"+unitId, SingleInstance.getInstance().getSdCardsList()); //临时文件
        String toPath = "/Osstemp/"+taoCanId+"_"+unitId;
        String key = taoCanId+"/"+unitId+".zip";//key
        HttpRequestTool.OssDownloadFile(key, canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/"+taoCanId+"/abb/"+unitId,1, oldVerFile, toPath, new HttpRequestTool.requestCallBack() {
            @Override
            public void httpSuccess(String result) {
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpNoUpdate(String errStr) {
                UIUtils.handleMSG(handler, 6, errStr);
            }

            @Override
            public void httpFailure(String str) {
                UIUtils.handleMSG(handler, 5, str);
            }
            @Override
            public void httpProgress(int fProgress) {
                UIUtils.handleMSG(handler, 7,fProgress);
            }
        });

    }

    /**
     * 更新成绩，存在成绩临时文件时将成绩文件上传
     *
     */
    public static void postChengji(final Handler handler) {
        String userId = ProjectInfo.getUserId();
        // Each precondition that fails sends message 9 with a reason: a logged-in user, the
        // /chengjitemp marker, and a non-empty resolved /chengji path.
        if(userId.length()>0) {
            if (FileUtils.existfile("/chengjitemp")) {
                String key = "User_CJ/"+userId+"/data";//储存路径 key
                String toPath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/chengji");
                if (toPath.length() > 0) {
                    // The local score XML is read, converted to JSON by SwitchJsonXml.parseXML and
                    // uploaded under User_CJ/userId/data.
                    String data = FileUtils.readfromFile(toPath);
                    String jsonString = SwitchJsonXml.parseXML(data);
                    HttpRequestTool.OssUploadFile(null, jsonString, key, new HttpRequestTool.requestCallBack() {
                        @Override
                        public void httpSuccess(String result) {
                            //成功，则将该临时文件删除
                            UIUtils.handleMSG(handler, 8);
                            // Message 8 is sent before the marker is deleted; once it is gone,
                            // later calls report no scores to upload until createTempChengjiFile
                            // runs again.
                            FileUtils.deleteFile("/chengjitemp");
                        }

                        @Override
                        public void httpNoUpdate(String errStr) {
                            // No update and failure both map to message 9 with the callback's
                            // text.
                            UIUtils.handleMSG(handler, 9, errStr);
                        }

                        @Override
                        public void httpFailure(String str) {
                            UIUtils.handleMSG(handler, 9, str);
                        }

                        @Override
                        public void httpProgress(int fProgress) {

                        }
                    });
                } else {
                    UIUtils.handleMSG(handler, 9,"没有更新成绩");
                }
            } else {
                //没有更新成绩
                UIUtils.handleMSG(handler, 9,"没有更新成绩");
            }
        } else {
            //没有登录
            UIUtils.handleMSG(handler, 9,"没有登录");
        }
    }

    /**
     * 下载成绩,额外处理成绩文件，转换成xml，存在成绩目录下
     *
     */
    public static void downloadChengji(final Handler handler) {
        String userId = ProjectInfo.getUserId();
        // Without a user id this returns without sending any handler message, unlike postChengji.
        if(userId.length()>0) {
            //总得有个用户Id吧，将用户的id与chengji结合，形成key，用来下载
            String key = "User_CJ/"+userId+"/data";
            String toPath = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/chengji";
            String oldVerFile = "/Osstemp/chengjizip";
            HttpRequestTool.downloadFile(key,toPath,2,oldVerFile,new HttpRequestTool.requestCallBack() {
                @Override
                public void httpSuccess(String result) {
                    try {
                        // If JSON conversion or the write throws, message 5 with "jsonexception"
                        // is sent and /chengji is not overwritten by the conversion.
                        String xmlString = SwitchJsonXml.parseJson(result);
                        String filepath = canshu.CheckFilePath("/chengji",SingleInstance.getInstance().getSdCardsList()); //检查sd卡上有无成绩文件
                        String toPath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),"/chengji");
                        if(filepath.length()>0) {
                            //有成绩的话
                            FileUtils.overrideFile(toPath,xmlString);
                        } else {
                            //没有成绩
                            FileUtils.overrideFile(toPath,xmlString);
                        }
                        // On success the converted XML is sent with message 4.
                        UIUtils.handleMSG(handler, 4,xmlString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.handleMSG(handler, 5,"jsonexception");
                    }
            }

                // A no-update result sends no message, so the handler hears nothing in that case.
                @Override
                public void httpNoUpdate(String errStr) {

                }

                @Override
                public void httpFailure(String str) {
                    UIUtils.handleMSG(handler, 5,str);
                }

                @Override
                public void httpProgress(int fProgress) { } });
        }
    }


    /**
     *
     * 下载缴费文件
     */
    public static void downloadPayXml(final Handler handler){
        String key = "pay.xml";
        String toPath = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5)+"/pay.xml";
        String oldVerFile = "/Osstemp/payxml";//临时文件
        // Same download call as downloadChengji, but the body is written to /pay.xml verbatim with
        // no conversion.
        HttpRequestTool.downloadFile(key,toPath,2,oldVerFile,new HttpRequestTool.requestCallBack() {
            @Override
            public void httpSuccess(String requestCallBack) {
                try {
                    String filepath = canshu.CheckFilePath("/pay.xml",SingleInstance.getInstance().getSdCardsList()); //检查sd卡上有无缴费文件
                    String toPath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),"/pay.xml");
                    if(filepath.length()>0) {
                        //有缴费文件的话
                        FileUtils.overrideFile(toPath,requestCallBack);
                    } else {
                        //没有缴费文件
                        FileUtils.overrideFile(toPath,requestCallBack);
                    }
                    UIUtils.handleMSG(handler, 4,requestCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.handleMSG(handler, 5,"jsonexception");
                }
            }

            @Override
            public void httpNoUpdate(String errStr) {
                // No update is reported as message 4 without data, the same code as a success that
                // carries the file text.
                UIUtils.handleMSG(handler, 4);
            }

            @Override
            public void httpFailure(String str) {
                UIUtils.handleMSG(handler, 5,str);
            }

            @Override
            public void httpProgress(int fProgress) { } });

    }

}
