{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"36","title":"看图列加减式","subtitle":"加减算式填空","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"37","title":"竖式笔算演示","subtitle":"竖式计算与草稿","topicNum":"6","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"38","title":"递等式与填空","subtitle":"脱式计算和文字填空","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
