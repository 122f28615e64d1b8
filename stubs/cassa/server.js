// Stand-in for the shop's cash register (the "cassa") and its socket.io relay, for runs and tests.
// A socket joins the room that "join" names; "refresh" goes on to the others in its rooms and is
// printed. The register's payment requests go to room POS as "requestPayment": a line
// "<cryptoName> <totalAmount>" on stdin, or the two given at start, sent in answer to each
// readyForPayment.
// Usage: PORT=3000 node server.js [<cryptoName> <totalAmount>]
const { Server } = require('socket.io');
const readline = require('readline');

const port = Number(process.env.PORT || 3000);
const [answerName, answerAmount] = process.argv.slice(2);
const io = new Server(port);

function requestPayment(cryptoName, totalAmount) {
  const request = { cryptoName, totalAmount: Number(totalAmount) };
  console.log('requestPayment ' + JSON.stringify(request));
  io.to('POS').emit('requestPayment', request);
}

io.on('connection', (socket) => {
  // onAny sees each event as it arrives, so one that a client sends just before it closes counts too
  socket.onAny((event, message) => {
    if (event === 'join') {
      socket.join(message);
    } else if (event === 'refresh') {
      console.log('refresh ' + JSON.stringify(message));
      socket.to([...socket.rooms]).emit('refresh', message);
      if (answerName && message && message.event === 'readyForPayment') {
        requestPayment(answerName, answerAmount);
      }
    }
  });
});

readline.createInterface({ input: process.stdin }).on('line', (line) => {
  const [cryptoName, totalAmount] = line.trim().split(/\s+/);
  if (cryptoName && totalAmount) {
    requestPayment(cryptoName, totalAmount);
  }
});

console.log('cassa listening on port ' + port);
