{"tutorialNumber":"101","bookName":"人教版上册","data":[{"sectionNmae":"第一单元 10以内的数","allUnit":[
{"uid":"1","title":"比多少","subtitle":"比较大小","topicNum":"3","vip":"0","finishIcon":"u1.png","undoneIcon":"u1g.png"},
{"uid":"2","title":"加法","subtitle":"10以内的加法","topicNum":"1","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"3","title":"减法","subtitle":"10以内的减法","topicNum":"2","vip":"1","finishIcon":"u3.png","undoneIcon":"u3g.png"},
{"uid":"17","title":"计算器与列式","subtitle":"数轴填空与解方程","topicNum":"6","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"18","title":"看图填空","subtitle":"拖一拖与选一选","topicNum":"5","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"},
{"uid":"19","title":"百数板与分数墙","subtitle":"摸球与三视图","topicNum":"4","vip":"0","finishIcon":"u2.png","undoneIcon":"u2g.png"}
]}]}
