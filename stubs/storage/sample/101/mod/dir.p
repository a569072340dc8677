{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"4","title":"分解与旋转作图","subtitle":"分解乘法、旋转图形、画正方形","topicNum":"3","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"5","title":"拖动成角","subtitle":"拖出指定的角","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"6","title":"量角器量角","subtitle":"用量角器量出角的度数","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"7","title":"方格选点","subtitle":"在方格图上找坐标","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"8","title":"圆饼涂色","subtitle":"在圆饼上涂出分数","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"9","title":"方格涂分数","subtitle":"在长方形上涂出分数","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"10","title":"方格涂小数","subtitle":"在长方形上涂出小数","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"11","title":"拖点画圆","subtitle":"拖出半径画圆","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"12","title":"放大镜点小数点","subtitle":"移动小数点的位置","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"13","title":"直尺量长度","subtitle":"厘米与毫米的换算","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"14","title":"数一数与拨珠","subtitle":"数一数和拨算珠","topicNum":"6","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"15","title":"比一比与写数","subtitle":"比多少和写数字","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"16","title":"照样子写数","subtitle":"看图写数字","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
