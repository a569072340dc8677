{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"14","title":"数一数与拨珠","subtitle":"数一数和拨算珠","topicNum":"6","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"15","title":"比一比与写数","subtitle":"比多少和写数字","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"16","title":"照样子写数","subtitle":"看图写数字","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
