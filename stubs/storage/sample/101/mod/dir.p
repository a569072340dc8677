{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"21","title":"积木与钟面","subtitle":"积木、钟面与乘法口诀","topicNum":"5","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"22","title":"先算哪一步","subtitle":"运算顺序与表格乘法","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"23","title":"填表读文拖数","subtitle":"填表格、朗读与拖数字","topicNum":"5","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
