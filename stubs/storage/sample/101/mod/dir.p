{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"24","title":"比高矮排一排","subtitle":"选高矮，拖动物排队","topicNum":"2","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"25","title":"小棒与排花","subtitle":"摆小棒，按颜色排花","topicNum":"2","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"26","title":"水果进盘子","subtitle":"把水果拖到盘子上","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"27","title":"谁跑得快","subtitle":"把小动物拖进框里","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"28","title":"水果玩具分两类","subtitle":"拖进分类框","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"29","title":"放红球","subtitle":"往盒子里放球","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"30","title":"看图分一分","subtitle":"看大图分类","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"31","title":"按形状和颜色分","subtitle":"换个标准再分","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"32","title":"两个两个地分","subtitle":"平均分桃子","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"33","title":"一个一个再两个两个","subtitle":"分两次桃子","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"34","title":"分了再分","subtitle":"先分类再按颜色分","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"35","title":"运算表","subtitle":"加法表、减法表与乘法表","topicNum":"3","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
