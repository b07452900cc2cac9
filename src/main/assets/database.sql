CREATE TABLE variables (_id INTEGER PRIMARY KEY, name TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE menu (_id INTEGER PRIMARY KEY, pk TEXT, cater TEXT, trans1 TEXT, trans2 TEXT, parent TEXT);
CREATE TABLE vocabulary (_id INTEGER PRIMARY KEY, sound TEXT, category TEXT, fav INTEGER DEFAULT 0, word TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE phrases (_id INTEGER PRIMARY KEY, sound TEXT, category TEXT, fav INTEGER DEFAULT 0, word TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE conversations (_id INTEGER PRIMARY KEY, sound TEXT, category TEXT, fav INTEGER DEFAULT 0, word TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE conversations_keywords (_id INTEGER PRIMARY KEY, sound TEXT, category TEXT, fav INTEGER DEFAULT 0, word TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE short_forms (_id INTEGER PRIMARY KEY, sound TEXT, category TEXT, fav INTEGER DEFAULT 0, word TEXT, trans1 TEXT, trans2 TEXT);
CREATE TABLE conversations_quiz (_id INTEGER PRIMARY KEY, q_sound TEXT, a_sound TEXT, b_sound TEXT, c_sound TEXT, d_sound TEXT, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, answer TEXT, category TEXT);
CREATE TABLE favmenu (_id INTEGER PRIMARY KEY, name TEXT, title TEXT, total TEXT);
CREATE TABLE fav (_id INTEGER PRIMARY KEY, sound TEXT, one TEXT, two TEXT, list TEXT, tbname TEXT, pid INTEGER);
CREATE TABLE tmenu (_id INTEGER PRIMARY KEY, name TEXT, title TEXT, note TEXT);
CREATE TABLE twords (_id INTEGER PRIMARY KEY, one TEXT, two TEXT, list TEXT, cl TEXT);
CREATE TABLE results (_id INTEGER PRIMARY KEY, correct TEXT, wrong TEXT, score TEXT, name TEXT, date TEXT, hour TEXT, type TEXT);
CREATE TABLE spelling (_id INTEGER PRIMARY KEY, code TEXT, question TEXT, uanswer TEXT, answer TEXT, type TEXT);
INSERT INTO variables (name, trans1, trans2) VALUES
('home_menu_title', 'Learn French', 'تعلم الفرنسية'),
('ok', 'OK', 'حسنا'),
('cancel', 'Cancel', 'إلغاء'),
('yes', 'Yes', 'نعم'),
('no', 'No', 'لا'),
('done', 'Done', 'تم'),
('edit', 'Edit', 'تعديل'),
('save', 'Save', 'حفظ'),
('play', 'Play', 'استمع'),
('times', 'times', 'مرات'),
('delete_titlebar', 'Delete?', 'حذف؟'),
('empty_list', 'This list is empty', 'هذه القائمة فارغة'),
('nothing_to_edit', 'Nothing to edit', 'لا يوجد ما يعدل'),
('entername_popup', 'Enter a name', 'أدخل اسما'),
('favlist_titlebar', 'Add to a list', 'أضف إلى قائمة'),
('successful_add', 'Added', 'تمت الإضافة'),
('word_already_exist_favadd', 'This word is already in the list', 'هذه الكلمة موجودة في القائمة'),
('listname_already_exist_favadd', 'A list with this name already exists', 'توجد قائمة بهذا الاسم'),
('please_enter_name_favadd', 'Please enter a name', 'الرجاء إدخال اسم'),
('fontsize_text', 'Text size', 'حجم الخط'),
('conversation_listenonly', 'Listening only', 'استماع فقط'),
('conversation_textonly', 'Text only', 'نص فقط'),
('conversation_both', 'Text and sound', 'نص وصوت'),
('conversation_quiz_popup_title', 'Choose a quiz', 'اختر اختبارا'),
('conversation_close', 'Close', 'إغلاق'),
('conversation_result_title', 'Quiz', 'اختبار'),
('no_keywords_conversation', 'This conversation has no keywords', 'لا توجد كلمات مفتاحية لهذه المحادثة'),
('no_quiz_conversation', 'This conversation has no quiz', 'لا يوجد اختبار لهذه المحادثة'),
('please_listen_sounds', 'Please listen to the sounds', 'الرجاء الاستماع إلى الأصوات'),
('choose_your_answer', 'Choose your answer', 'اختر إجابتك'),
('cquiz_pleaselisten_allsounds', 'Please listen to all the sounds first', 'الرجاء الاستماع إلى كل الأصوات أولا'),
('no_result', 'No results yet', 'لا توجد نتائج بعد'),
('tts_noquiz', 'Add French words in text to speech first', 'أضف كلمات فرنسية في تحويل النص إلى كلام أولا'),
('practise_genaral', 'Practise some words first', 'تدرب على بعض الكلمات أولا'),
('practise_phrases', 'Practise some words and phrases first', 'تدرب على بعض الكلمات والعبارات أولا'),
('spelling_you_need_to_practise_more', 'You need to practise more words', 'تحتاج إلى التدرب على كلمات أكثر'),
('less_words_ttsspelling', 'You need more French words for this test', 'تحتاج إلى كلمات فرنسية أكثر لهذا الاختبار'),
('no_more_hint_spelling', 'No more replays', 'لا مزيد من الإعادة'),
('please_enter_your_answer', 'Please enter your answer', 'الرجاء إدخال إجابتك'),
('add_translation', 'Add translation', 'أضف ترجمة'),
('tts_save', 'Save', 'حفظ'),
('french', 'French', 'الفرنسية'),
('uk', 'English UK', 'الإنجليزية البريطانية'),
('usa', 'English US', 'الإنجليزية الأمريكية'),
('german', 'German', 'الألمانية'),
('italian', 'Italian', 'الإيطالية'),
('chinees', 'Chinese', 'الصينية'),
('current_language_is', 'Current language is', 'اللغة الحالية هي'),
('textTospeech_Besides_AddButon', 'Add a translation', 'أضف ترجمة'),
('tts_enter_language_hint', 'Type a word or a sentence', 'اكتب كلمة أو جملة'),
('translation_write_hint', 'Type its translation', 'اكتب ترجمتها'),
('please_enter_texttospecch', 'Please enter some text', 'الرجاء إدخال نص'),
('search', 'Search', 'بحث'),
('please_enter_search_word', 'Please enter a word to search', 'الرجاء إدخال كلمة للبحث'),
('copyright_text', 'All words, sounds and texts of this app belong to Example Studio. All rights reserved.', 'جميع الكلمات والأصوات والنصوص في هذا التطبيق ملك لـ Example Studio. جميع الحقوق محفوظة.');
INSERT INTO menu (pk, cater, trans1, trans2, parent) VALUES
('vocabulary', 'home', 'Vocabulary', 'المفردات', 'home'),
('phrases', 'home', 'Phrases', 'العبارات', 'home'),
('conversations', 'home', 'Conversations', 'المحادثات', 'home'),
('shortcut', 'home', 'Short forms', 'الاختصارات', 'home'),
('quiz', 'home', 'Spelling tests', 'اختبارات التهجئة', 'home'),
('results', 'home', 'Results', 'النتائج', 'home'),
('game', 'home', 'Quiz game', 'لعبة الأسئلة', 'home'),
('playlists', 'home', 'Favourites', 'المفضلة', 'home'),
('texttospeech', 'home', 'Text to speech', 'تحويل النص إلى كلام', 'home'),
('texttospeech_playlists', 'home', 'Speech lists', 'قوائم النطق', 'home'),
('search', 'home', 'Search', 'بحث', 'home'),
('globe', 'home', 'App language', 'لغة التطبيق', 'home'),
('site', 'home', 'Website', 'الموقع', 'home'),
('copyright', 'home', 'Copyright', 'حقوق النشر', 'home'),
('rate', 'home', 'Rate this app', 'قيم التطبيق', 'home'),
('buy', 'home', 'Buy the full app', 'اشتر التطبيق الكامل', 'home'),
('developer', 'home', 'More apps', 'تطبيقات أخرى', 'home'),
('colors', 'vocabulary', 'Colours', 'الألوان', 'vocabulary'),
('numbers', 'vocabulary', 'Numbers', 'الأرقام', 'vocabulary'),
('greetings', 'phrases', 'Greetings', 'التحيات', 'phrases'),
('travel', 'phrases', 'Travel', 'السفر', 'phrases'),
('cafe', 'conversations', 'At the cafe', 'في المقهى', 'conversations'),
('station', 'conversations', 'At the station', 'في المحطة', 'conversations'),
('spelling', 'quiz', 'Spelling test', 'اختبار التهجئة', 'quiz'),
('spelling1', 'quiz', 'Text to speech spelling test', 'اختبار تهجئة النطق', 'quiz'),
('spelling2', 'quiz', 'Alphabet spelling', 'تهجئة الحروف', 'quiz'),
('spelling3', 'quiz', 'Choose the spelling', 'اختر التهجئة', 'quiz'),
('spelling', 'results', 'Spelling test results', 'نتائج اختبار التهجئة', 'results'),
('spelling1', 'results', 'Text to speech spelling results', 'نتائج تهجئة النطق', 'results');
INSERT INTO vocabulary (sound, category, word, trans1, trans2) VALUES
('v_rouge', 'colors', 'rouge', 'red', 'أحمر'),
('v_bleu', 'colors', 'bleu', 'blue', 'أزرق'),
('v_vert', 'colors', 'vert', 'green', 'أخضر'),
('v_un', 'numbers', 'un', 'one', 'واحد'),
('v_deux', 'numbers', 'deux', 'two', 'اثنان'),
('v_trois', 'numbers', 'trois', 'three', 'ثلاثة');
INSERT INTO phrases (sound, category, word, trans1, trans2) VALUES
('p_bonjour', 'greetings', 'bonjour', 'hello', 'مرحبا'),
('p_merci', 'greetings', 'merci', 'thank you', 'شكرا'),
('p_billet', 'travel', 'un billet', 'a ticket', 'تذكرة'),
('p_gauche', 'travel', 'à gauche', 'on the left', 'على اليسار');
INSERT INTO conversations (sound, category, word, trans1, trans2) VALUES
('c_cafe1', 'cafe', 'Bonjour monsieur.', 'Hello sir.', 'مرحبا يا سيدي.'),
('c_cafe2', 'cafe', 'Je voudrais un café.', 'I would like a coffee.', 'أريد قهوة.'),
('c_cafe3', 'cafe', 'Voilà votre café.', 'Here is your coffee.', 'تفضل قهوتك.'),
('c_station1', 'station', 'Le train part à midi.', 'The train leaves at noon.', 'يغادر القطار عند الظهر.'),
('c_station2', 'station', 'Merci beaucoup.', 'Thank you very much.', 'شكرا جزيلا.');
INSERT INTO conversations_keywords (sound, category, word, trans1, trans2) VALUES
('k_cafe', 'cafe', 'un café', 'a coffee', 'قهوة'),
('k_monsieur', 'cafe', 'monsieur', 'sir', 'سيدي');
INSERT INTO short_forms (sound, category, word, trans1, trans2) VALUES
('s_svp', 'all', 'SVP', 'please', 'من فضلك'),
('s_rdv', 'all', 'RDV', 'appointment', 'موعد');
INSERT INTO conversations_quiz (q_sound, a_sound, b_sound, c_sound, d_sound, question, a, b, c, d, answer, category) VALUES
('cq1', 'cq1a', 'cq1b', 'cq1c', 'cq1d', 'Que commande le client ?', 'un café', 'un thé', 'un jus', 'un croissant', 'un café', 'cafe'),
('cq2', 'cq2a', 'cq2b', 'cq2c', 'cq2d', 'Qui parle en premier ?', 'le serveur', 'le client', 'le chauffeur', 'le train', 'le client', 'cafe');
