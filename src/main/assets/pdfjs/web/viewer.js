// The viewer page's script. PDFActivity calls getPdfScale() and setPdfScale(scale) (its pinch zoom)
// and is told through android.getErrorMsg(message) when the file can't be read.
var pdfDoc = null;
var pdfScale = 1; // CSS pixels per PDF point; the first page fits the window's width
var drawn = 0;    // counts the drawings, so that an older one stops when a new scale comes

function getPdfScale() {
  return pdfScale;
}

function setPdfScale(scale) {
  pdfScale = scale;
  drawPages();
}

function fail(message) {
  document.getElementById('error').textContent = message;
  if (window.android) {
    window.android.getErrorMsg(message);
  }
}

// the file parameter is a path (or a URL with its scheme)
function fileUrl() {
  var m = /[?&]file=([^&]*)/.exec(location.search), f = m ? m[1] : '';
  try {
    f = decodeURIComponent(f);
  } catch (e) {
    // kept as it came
  }
  if (!f || /^[a-z][a-z0-9+.-]*:/i.test(f)) {
    return f;
  }
  return 'file://' + f.split('/').map(encodeURIComponent).join('/');
}

function drawPages() {
  var pages = document.getElementById('pages'), ratio = window.devicePixelRatio || 1, run = ++drawn;
  function draw(n) {
    if (run !== drawn || n > pdfDoc.numPages) {
      return;
    }
    pdfDoc.getPage(n).then(function (page) {
      var viewport = page.getViewport({ scale: pdfScale * ratio });
      var canvas = pages.children[n - 1] || pages.appendChild(document.createElement('canvas'));
      canvas.width = Math.floor(viewport.width);
      canvas.height = Math.floor(viewport.height);
      canvas.style.width = Math.floor(viewport.width / ratio) + 'px';
      canvas.style.height = Math.floor(viewport.height / ratio) + 'px';
      return page.render({ canvasContext: canvas.getContext('2d'), viewport: viewport }).promise;
    }).then(function () {
      draw(n + 1);
    }, function (e) {
      fail(String(e && e.message || e));
    });
  }
  draw(1);
}

window.onload = function () {
  var url = fileUrl();
  if (!url) {
    fail('No file given');
    return;
  }
  pdfjsLib.getDocument(url).promise.then(function (doc) {
    pdfDoc = doc;
    return doc.getPage(1);
  }).then(function (first) {
    pdfScale = (document.body.clientWidth - 16) / first.getViewport({ scale: 1 }).width;
    drawPages();
  }).catch(function (e) {
    fail(String(e && e.message || e) || 'The file can not be read');
  });
};
