{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"20","title":"人民币与点子图","subtitle":"测量、分一分与旋转","topicNum":"11","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
